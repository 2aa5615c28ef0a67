package com.prirevik.greedforglory.game.entity;

import com.prirevik.greedforglory.game.actions.BuildingHandler;
import com.prirevik.greedforglory.game.actions.GainReason;
import com.prirevik.greedforglory.game.quest.QuestProgress;
import com.prirevik.greedforglory.message.Gender;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.message.PopupPanel;
import com.prirevik.greedforglory.message.QuestState;
import com.prirevik.greedforglory.message.RankStat;
import com.prirevik.greedforglory.message.SlotType;
import com.prirevik.greedforglory.message.TimedEventType;
import com.prirevik.greedforglory.message.TutorialStep;
import com.prirevik.greedforglory.message.UnitSummaryMessage;
import com.prirevik.greedforglory.message.UserDisplay;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.Map;

/**
 * Per-player state as seen by game logic: resources, progress, quests, popups, timers and
 * analytics hooks.
 */
public interface Entity {

    public void setRankStat(RankStat stat, int value);

    public void setQuestState(int questId, QuestState state);

    public QuestState getQuestState(int questId);

    public QuestState getCurrentQuestState();

    public void setCurrentQuestState(QuestState state);

    public int getTownHallLevel();

    public int getLosses();

    public long getSessionStartTime();

    public long getTimestamp(int key);

    public void setActionTime(PlayerAction action, long time);

    public long getActionTime(PlayerAction action);

    public void setEventTime(TimedEventType type, long time);

    public long getEventTime(TimedEventType type);

    public void setGender(Gender gender);

    public void setPayer(boolean payer);

    /**
     * The tracking calls take an integer event id plus free-form string arguments, which may be
     * empty.
     */
    public void trackPurchase(int id, String ... args);

    public void trackEvent(int id, String ... args);

    public void trackAchievement(int id, String ... args);

    public void trackError(int id, String ... args);

    public String getName();

    public void setUnitSummary(UnitSummaryMessage summary);

    public TutorialStep getTutorialStep();

    public boolean isTutorialComplete();

    public Collection<PopupPanel> getPopups();

    public Map<Integer, PopupPanel> getPopupsById();

    public Collection<String> getFlags();

    public void setText(int key, String text);

    public void putPopup(int id, PopupPanel panel);

    public void setTimestamp(int key, long time);

    public void setPlayTime(long time);

    public void setGold(long gold);

    public void setClanId(long clanId);

    public void setUserId(long userId);

    public void setCreatedTime(long time);

    public void setSlot(SlotType slot, String value);

    public UserDisplay getUserDisplay();

    public Map<Integer, PopupPanel> getPendingPopups();

    public void setLastLoginTime(long time);

    public int getShieldCount();

    public void setExperience(int experience);

    public int getVipLevel();

    public void setTrophies(int trophies);

    public BuildingHandler getBuildingHandler();

    public long getTotalDamage();

    public int getRank();

    public void setGems(int gems);

    public int getMaxTrophies();

    public void setWins(int wins);

    public int getLoginStreak();

    public void setLosses(int losses);

    public void completeQuest(QuestProgress quest, String source);

    public void startQuest(QuestProgress quest, String source);

    /**
     * Counters are keyed by CounterType; the source string names what caused the change.
     */
    public void incrementCounter(CounterType type, int amount, String source);

    public long getUserId();

    public QuestProgress getQuest(int index);

    public long getFood();

    public long getGold();

    public void setLastSaveTime(long time);

    /**
     * Returns an int, unlike setGems, so callers can use the outcome of the grant.
     */
    public int addGems(int amount, GainReason reason);

    public QuestProgress getActiveQuest();

    /**
     * Covariant wildcard lets implementations return their own QuestProgress subtype without
     * copying.
     */
    public Iterable<? extends QuestProgress> getQuests();

    public int getLevel();

    public int getTrophies();

    public boolean isBanned();

    public void setFood(long food);

    public int getBuilderLimit();

    public void setShieldEndTime(long time);

    public void setTownHallLevel(int level);

    public int getQuestCount();

    public boolean hasFlag(String flag);

    /**
     * Keyed lookups by string; hasFlag checks membership among the values returned by getFlags.
     */
    public boolean hasSeen(String key);

    public int getItemCount(String item);

    public UnitSummaryMessage getUnitSummary();

    public long getNextFreeTime();

    public int getBestRank();

    public long getLastRaidTime();

    public long getLastBattleTime();

    public long getLastPurchaseTime();

    public long getPlayTime();

    public void setLastBattleTime(long time);

    public boolean isNewPlayer();

    public long getLastShieldTime();

    /**
     * The only member typed as a SQL Timestamp; the other times are plain longs.
     */
    public Timestamp getRegistrationDate();

    public void setAvatarId(int avatarId);

    public int getExperience();

    public int getAvatarId();

    public int getLeagueId();

    public long getShieldEndTime();

    public int getWins();

    public int getGems();

    public long getLastLoginTime();

    public long getClanId();

    public long getCreatedTime();

    public int getCounter(CounterType type);

    public void setLeagueId(int leagueId);

    public int getBuilderCount();

    public void setLevel(int level);

    public void setStat(int key, int value);

    public void setBuilderCount(int count);

    public long getLastSaveTime();

    public void setQuestCount(int count);

    public int getStat(int key);

    public QuestProgress createQuestProgress();
    public int getDiamonds();
    public int getGlory();
    public int getIron();
    public int getKeys();
    public long getKingdomId();
    public int getMithril();
    public int getTroopCount();
    public void setCounter(CounterType type, int value, String reason);
    public void setDiamonds(int diamonds, String... reasons);
    public void setIron(int iron, String... reasons);
    public void setKeys(int keys, String reason);
    public void setMithril(int mithril, String... reasons);
    public void setRank(int rank);
}
