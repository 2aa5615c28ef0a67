/*
 * Holds one player's city and account state: resources and war, league and VIP fields kept on the
 * object, plus a server profile (UserExtra) and a display record (UserDisplay) that many accessors
 * read and write through. The synced setters compute a delta or keep the old value and store the
 * new one. Only while syncEnabled is on do they post a resource event on EventBus and queue a
 * Runnable holding that delta or old value on ActionQueue; the package's diamond, kingdom id,
 * name, role and action-value tasks write those old values back when run. Setters that go straight
 * to the profile or to plain fields post nothing. Many getters dereference profile without a
 * check; the constructor creates one and setProfile never stores null. Later sections add more
 * plain fields and methods that forward to the core accessors under the names other callers use.
 */
package com.prirevik.greedforglory.game.entity;

import com.prirevik.greedforglory.game.Achievements;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.prirevik.greedforglory.game.ActionQueue;
import com.prirevik.greedforglory.game.BonusTimers;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventFactory;
import com.prirevik.greedforglory.game.actions.BuildingHandler;
import com.prirevik.greedforglory.game.actions.GainReason;
import com.prirevik.greedforglory.game.actions.MonolithRewards;
import com.prirevik.greedforglory.game.actions.StaminaRegen;
import com.prirevik.greedforglory.game.actions.TreasureActions;
import com.prirevik.greedforglory.game.quest.QuestProgress;
import com.prirevik.greedforglory.game.quest.QuestProgressImpl;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.Gender;
import com.prirevik.greedforglory.message.LeagueTier;
import com.prirevik.greedforglory.message.KingdomFlag;
import com.prirevik.greedforglory.message.KingdomRole;
import com.prirevik.greedforglory.message.LeagueTier2;
import com.prirevik.greedforglory.message.BuildingInstance;
import com.prirevik.greedforglory.message.PatchFlag;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.message.Perk;
import com.prirevik.greedforglory.message.QuestState;
import com.prirevik.greedforglory.message.RankStat;
import com.prirevik.greedforglory.message.SlotType;
import com.prirevik.greedforglory.message.TimedEventType;
import com.prirevik.greedforglory.message.TutorialStep;
import com.prirevik.greedforglory.message.UnitSummaryMessage;
import com.prirevik.greedforglory.message.UserDisplay;
import com.prirevik.greedforglory.message.UserExtra;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.errors.Language;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Player state.
 */
public class PlayerState implements Entity {
    /**
     * Counters keyed by CounterType; a type with no entry reads as 0 through getCounter, so
     * setCounter's first write for a type reports 0 as its previous value.
     */
    private EnumMap<CounterType, Integer> counters;

    /**
     * Patch flags the player has received; addFlag only adds, and the EnumSet ignores a flag that
     * is already present.
     */
    private EnumSet<PatchFlag> flags;

    /**
     * Absolute end time of the attack shield, which getShieldTimer compares against
     * ServerClock.now(); setShieldTimer stores 0 here for a non-positive remainder.
     */
    private long shieldEndTime;

    /**
     * Package-private so DiamondsChangeTask can read the current count when it subtracts its
     * delta.
     */
    int diamonds;

    int gold;

    int iron;

    int mithril;

    int level;

    /**
     * Single id field behind getUserId, getLoginTime, getLoginTimeMillis, getTroopId and
     * getAccount; writing through setUserId or setLoginTime changes what all of them return.
     */
    long userId;

    /** Extra room granted on top of what the buildings give, for example by treasure chests. */
    int extraWallCapacity;
    int extraArmyCapacity;
    int extraTrapCapacity;

    /** The part of the collected resources that came from the VIP production boost. */
    int vipGoldEarned;
    int vipIronEarned;
    int vipMithrilEarned;

    int exp;

    int glory;

    /**
     * 0 stands for no kingdom: setKingdomId resets the monolith choices when set to 0 while
     * syncing, and KingdomIdTask writes the previous id back here directly without going through
     * the setter.
     */
    long kingdomId;

    /**
     * Kingdom medals, capped by addKingdomMedals at MonolithRewards.getMaxThreshold();
     * getRuneCount returns this same value.
     */
    int kingdomMedals;

    /**
     * Package-private so KingdomRecordTask can restore the previous role without going through
     * setKingdomRecord.
     */
    KingdomRole kingdomRecord;

    /**
     * Written back directly by KingdomNameTask with the name held before a change.
     */
    String kingdomName;

    /**
     * Server profile that most accessors read through without a null check; several getters still
     * fall back to defaults (false, 0, -1, LOCKED, an empty string) when it is null.
     */
    UserExtra profile;

    /**
     * Quest progress entries in insertion order, searched linearly by getQuestProgress;
     * addQuestProgress casts to QuestProgressImpl, so only that type is added here.
     */
    private List<QuestProgressImpl> items;
    /**
     * Lazy index of profile.buildings keyed by building type ordinal, built on the first
     * getBuildings call and not rebuilt by setProfile, so it reflects the building list present at
     * that first call.
     */
    private Map<Integer, Array<BuildingInstance>> buildingsByType;
    /**
     * League tier shown for glory, starting at COPPER; setCurrencyType also copies it into
     * settings.ranking so the display record stays in step.
     */
    private LeagueTier currencyType;
    private String name;
    private String portrait;

    private KingdomFlag kingdomFlag;

    private boolean initialized;

    /**
     * Read back by getKingdomLeagueGroup as well as getCooldownEnd, so the two names share one
     * value.
     */
    private long cooldownEnd;
    private LeagueTier2 armyStatus;

    /**
     * Holds the kingdom's current war id, since getWarId and setWarId go through it; getWarStatus
     * treats 0 as no war.
     */
    private long kingdomWarTimer;
    /**
     * Local trial VIP flag; isTrialVipActive also reports true while the TRIAL_VIP bonus timer
     * runs, even when this is false.
     */
    private boolean trialVip;

    private UserDisplay settings;
    /**
     * Off by default, so values loaded before setSyncEnabled(true) change fields without posting
     * events or queuing tasks.
     */
    private boolean syncEnabled;
    private long lastRefresh;
    private Array<HeroLevel> pendingRewards = new Array<>();

    /**
     * Starts at the epoch (0 ms) rather than null, so getTimestamp and getCreatedDate return a
     * value before setTimestamp is called.
     */
    private Timestamp timestamp = new Timestamp(0L);

    private long statA;

    private long statB;

    private long statC;

    private int statD;

    /**
     * Builds the containers and the profile up front so getters that dereference them work before
     * any server data arrives.
     */
    public PlayerState() {
        this.counters = new EnumMap(CounterType.class);
        this.currencyType = LeagueTier.COPPER;
        this.flags = EnumSet.noneOf(PatchFlag.class);
        // Room for three quest entries at first; the list grows as needed.
        this.items = new ArrayList(3);
        this.profile = new UserExtra();
        // The look starts empty until the server's arrives (setSettings), so the setters that
        // write into it work on a fresh city too.
        this.settings = new UserDisplay();
    }

    /** The player's id (convertCity's login time): one field, userId, that getUserId reads too. */
    public long getLoginTime() {
        return this.userId;
    }

    public void setLoginTime(long loginTime) {
        this.userId = loginTime;
    }

    /**
     * Replaces the profile only when there is none or the argument is non-null, so a null argument
     * never clears an existing profile. Example: with no profile and a null argument a fresh
     * UserExtra marked TutorialStep.END is installed; with a profile present and a null argument
     * nothing changes; any non-null argument replaces the current profile.
     */
    public void setProfile(UserExtra profile) {
        if (this.profile == null || profile != null) {
            this.profile = profile;
            if (profile == null) {
                this.profile = new UserExtra();
                this.profile.tutorialStep = TutorialStep.END;
            }

        }
    }

    @Override
    public int getDiamonds() {
        return this.diamonds;
    }

    /**
     * Records the delta as new minus old before overwriting, then, while syncing, posts a DIAMONDS
     * event and queues a DiamondsChangeTask holding the delta. Example: going from 100 to 80 gives
     * a delta of -20; when the task runs it sets 80 - (-20) = 100, restoring the earlier count if
     * nothing changed it in between.
     */
    @Override
    public void setDiamonds(int diamonds, String... reasons) {
        int delta = diamonds - this.diamonds;
        this.diamonds = diamonds;
        if (this.syncEnabled) {
            EventBus.post(EventFactory.createResourceEvent(this, ResourceType.DIAMONDS));
            ActionQueue.queueRunnable(new DiamondsChangeTask(this, delta));
        }

    }

    @Override
    public int getGold() {
        return this.gold;
    }

    /**
     * Same delta pattern as setDiamonds for gold: while syncing it posts GOLD and queues a
     * DecrementAndCallTask with the difference.
     */
    @Override
    public void setGold(int gold, String... reasons) {
        int delta = gold - this.gold;
        this.gold = gold;
        if (this.syncEnabled) {
            EventBus.post(EventFactory.createResourceEvent(this, ResourceType.GOLD));
            ActionQueue.queueRunnable(new DecrementAndCallTask(this, delta));
        }

    }

    @Override
    public int getIron() {
        return this.iron;
    }

    /**
     * Same delta pattern for iron, posting IRON and queuing a DecrementSecondCallTask.
     */
    @Override
    public void setIron(int iron, String... reasons) {
        int delta = iron - this.iron;
        this.iron = iron;
        if (this.syncEnabled) {
            EventBus.post(EventFactory.createResourceEvent(this, ResourceType.IRON));
            ActionQueue.queueRunnable(new DecrementSecondCallTask(this, delta));
        }

    }

    @Override
    public int getMithril() {
        return this.mithril;
    }

    /**
     * Same delta pattern for mithril, posting MITHRIL and queuing a DecrementThirdCallTask.
     */
    @Override
    public void setMithril(int mithril, String... reasons) {
        int delta = mithril - this.mithril;
        this.mithril = mithril;
        if (this.syncEnabled) {
            EventBus.post(EventFactory.createResourceEvent(this, ResourceType.MITHRIL));
            ActionQueue.queueRunnable(new DecrementThirdCallTask(this, delta));
        }

    }

    /**
     * Same delta pattern for the level, posting LEVEL and queuing a DecrementPowerTask with the
     * difference.
     */
    public void setLevel(int level) {
        int delta = level - this.level;
        this.level = level;
        if (this.syncEnabled) {
            EventBus.post(EventFactory.createResourceEvent(this, ResourceType.LEVEL));
            ActionQueue.queueRunnable(new DecrementPowerTask(this, delta));
        }

    }

    @Override
    public Achievements getAchievements() {
        return new Achievements(this.profile.achievements);
    }

    @Override
    public int getLevel() {
        return this.level;
    }

    @Override
    public int getExtraWallCapacity() {
        return this.extraWallCapacity;
    }

    @Override
    public void setExtraWallCapacity(int capacity) {
        this.extraWallCapacity = capacity;
    }

    @Override
    public int getExtraArmyCapacity() {
        return this.extraArmyCapacity;
    }

    @Override
    public void setExtraArmyCapacity(int capacity) {
        this.extraArmyCapacity = capacity;
    }

    @Override
    public int getExtraTrapCapacity() {
        return this.extraTrapCapacity;
    }

    @Override
    public void setExtraTrapCapacity(int capacity) {
        this.extraTrapCapacity = capacity;
    }

    @Override
    public int getVipGoldEarned() {
        return this.vipGoldEarned;
    }

    @Override
    public void setVipGoldEarned(int amount) {
        this.vipGoldEarned = amount;
    }

    @Override
    public int getVipIronEarned() {
        return this.vipIronEarned;
    }

    @Override
    public void setVipIronEarned(int amount) {
        this.vipIronEarned = amount;
    }

    @Override
    public int getVipMithrilEarned() {
        return this.vipMithrilEarned;
    }

    @Override
    public void setVipMithrilEarned(int amount) {
        this.vipMithrilEarned = amount;
    }

    @Override
    public long getUserId() {
        return this.userId;
    }

    @Override
    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Same delta pattern for experience, posting EXP and queuing a DecrementQuantityTask.
     */
    @Deprecated
    public void setExp(int exp) {
        int delta = exp - this.exp;
        this.exp = exp;
        if (this.syncEnabled) {
            EventBus.post(EventFactory.createResourceEvent(this, ResourceType.EXP));
            ActionQueue.queueRunnable(new DecrementQuantityTask(this, delta));
        }

    }

    @Override
    public int getGlory() {
        return this.glory;
    }

    /**
     * Same delta pattern for glory, posting GLORY and queuing a DecrementHealthTask.
     */
    @Override
    public void setGlory(int glory) {
        int delta = glory - this.glory;
        this.glory = glory;
        if (this.syncEnabled) {
            EventBus.post(EventFactory.createResourceEvent(this, ResourceType.GLORY));
            ActionQueue.queueRunnable(new DecrementHealthTask(this, delta));
        }

    }

    @Override
    public long getShieldEndTime() {
        return this.shieldEndTime;
    }

    @Override
    public String getName() {
        return this.name;
    }

    /**
     * Keeps the previous name rather than a delta and, while syncing, hands it to the queued
     * DispatchStringTask after posting NAME.
     */
    public void setName(String name) {
        String previousName = this.name;
        this.name = name;
        if (this.syncEnabled) {
            EventBus.post(EventFactory.createResourceEvent(this, ResourceType.NAME));
            ActionQueue.queueRunnable(new DispatchStringTask(this, previousName));
        }

    }

    /**
     * Like setName but for the shield end time: the previous end time goes to a DispatchLongTask
     * after SHIELD_END_TIME is posted.
     */
    @Override
    public void setShieldEndTime(long shieldEndTime) {
        long previousEndTime = this.shieldEndTime;
        this.shieldEndTime = shieldEndTime;
        if (this.syncEnabled) {
            EventBus.post(EventFactory.createResourceEvent(this, ResourceType.SHIELD_END_TIME));
            ActionQueue.queueRunnable(new DispatchLongTask(this, previousEndTime));
        }

    }

    /**
     * Controls the event posts and task queues in the synced setters; setKingdomFlag posts its
     * event regardless, and setChoice can post when an active perk is replaced even with sync off.
     */
    public void setSyncEnabled(boolean syncEnabled) {
        this.syncEnabled = syncEnabled;
    }

    @Override
    public long getLoginTimeMillis() {
        return this.userId;
    }

    /**
     * Actions with no stored value read as 0.
     */
    @Override
    public long getActionValue(PlayerAction action) {
        Long value = this.profile.actionValues.get(action);
        return value == null ? 0L : value;
    }

    /**
     * Map.put returns the value the action had before, or null when it had none; that value goes
     * into a ResourcePutTask that puts it back when run. No resource event is posted for action
     * values.
     */
    @Override
    public void setActionValue(PlayerAction action, long value) {
        Long previousValue = this.profile.actionValues.put(action, value);
        if (this.syncEnabled) {
            ActionQueue.queueRunnable(new ResourcePutTask(this, action, previousValue));
        }

    }

    @Override
    public long getKingdomId() {
        return this.kingdomId;
    }

    /**
     * Keeps the previous id for the queued KingdomIdTask. Only while syncing, and only when the
     * new id is 0, does it also reset the monolith choices, which makes setChoice post choice
     * events for any perk that was active.
     */
    public void setKingdomId(long kingdomId) {
        long previousKingdomId = this.kingdomId;
        this.kingdomId = kingdomId;
        if (this.syncEnabled) {
            EventBus.post(EventFactory.createResourceEvent(this, ResourceType.KINGDOM));
            ActionQueue.queueRunnable(new KingdomIdTask(this, previousKingdomId));
            // leaving a kingdom resets every monolith choice
            if (kingdomId == 0L) {
                // The bound is inclusive, so a footprint of 3 resets indexes 0, 1, 2 and 3, four
                // choices in all; indexes that already hold UNCHOSEN are left unchanged by
                // setChoice.
                for (int index = 0; index <= BuildingStats.getFootprint(BuildingType.MONOLITH); ++index) {
                    this.setChoice(index, Perk.UNCHOSEN);
                }
            }
        }

    }

    public KingdomRole getKingdomRecord() {
        return this.kingdomRecord;
    }

    /**
     * Queues a KingdomRecordTask with the old role while syncing but posts no resource event,
     * unlike setKingdomId.
     */
    public void setKingdomRecord(KingdomRole kingdomRecord) {
        KingdomRole previousRecord = this.kingdomRecord;
        this.kingdomRecord = kingdomRecord;
        if (this.syncEnabled) {
            ActionQueue.queueRunnable(new KingdomRecordTask(this, previousRecord));
        }

    }

    /**
     * Posts KINGDOM_MEDALS and queues a KingdomMedalsTask holding the count just set, not the
     * previous one.
     */
    public void setKingdomMedals(int medals) {
        this.kingdomMedals = medals;
        if (this.syncEnabled) {
            EventBus.post(EventFactory.createResourceEvent(this, ResourceType.KINGDOM_MEDALS));
            ActionQueue.queueRunnable(new KingdomMedalsTask(this, medals));
        }

    }

    @Override
    public int getKingdomMedals() {
        return this.kingdomMedals;
    }

    public String getKingdomName() {
        return this.kingdomName;
    }

    public void setKingdomName(String kingdomName) {
        String previousName = this.kingdomName;
        this.kingdomName = kingdomName;
        if (this.syncEnabled) {
            ActionQueue.queueRunnable(new KingdomNameTask(this, previousName));
        }

    }

    /**
     * profile.lastLogin is a date object that setLastLogin updates in place with setTime, so the
     * profile must already hold one; neither method replaces it.
     */
    @Override
    public long getLastLogin() {
        return this.profile.lastLogin.getTime();
    }

    public void setLastLogin(long time) {
        this.profile.lastLogin.setTime(time);
    }

    public String getPortrait() {
        return this.portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public KingdomFlag getKingdomFlag() {
        return this.kingdomFlag;
    }

    /**
     * The KINGDOM_FLAG event is posted even while sync is off.
     */
    public void setKingdomFlag(KingdomFlag kingdomFlag) {
        this.kingdomFlag = kingdomFlag;
        EventBus.post(EventFactory.createResourceEvent(this, ResourceType.KINGDOM_FLAG));
    }

    public long getCooldownEnd() {
        return this.cooldownEnd;
    }

    public LeagueTier2 getArmyStatus() {
        return this.armyStatus;
    }

    public void setCooldownEnd(long cooldownEnd) {
        this.cooldownEnd = cooldownEnd;
    }

    /**
     * Falls back to false when there is no profile.
     */
    @Override
    public boolean isVipActive() {
        return this.profile != null ? this.profile.vip : false;
    }

    public void setArmyStatus(LeagueTier2 armyStatus) {
        this.armyStatus = armyStatus;
    }

    public long getKingdomWarTimer() {
        return this.kingdomWarTimer;
    }

    /**
     * Posts KINGDOM_WAR only when the value actually changes, so setting 5 twice in a row posts
     * once; no task is queued for this field.
     */
    public void setKingdomWarTimer(long kingdomWarTimer) {
        long previousTimer = this.kingdomWarTimer;
        this.kingdomWarTimer = kingdomWarTimer;
        if (this.syncEnabled && kingdomWarTimer != previousTimer) {
            EventBus.post(EventFactory.createResourceEvent(this, ResourceType.KINGDOM_WAR));
        }

    }

    @Override
    public boolean isTrialVipActive() {
        return this.trialVip || BonusTimers.isActive(TimedEventType.TRIAL_VIP, this);
    }

    public void setTrialVip(boolean trialVip) {
        this.trialVip = trialVip;
    }

    @Override
    public long getBeginTime() {
        return this.profile.beginTime.getTime();
    }

    public void setBeginTime(long time) {
        this.profile.beginTime.setTime(time);
    }

    /**
     * Casts whatever ApplicationListener libGDX is running, so that listener must implement
     * BuildingHandler or the cast throws ClassCastException.
     */
    @Override
    public BuildingHandler getBuildingHandler() {
        return (BuildingHandler) Gdx.app.getApplicationListener();
    }

    @Override
    public long getRewardTime() {
        return this.profile.rewardTime;
    }

    @Override
    public void setRewardTime(long time) {
        this.profile.rewardTime = time;
    }

    @Override
    public Timestamp getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(Timestamp timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public boolean isInitialized() {
        return this.initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    @Override
    public long getLastRefresh() {
        return this.lastRefresh;
    }

    public void setLastRefresh(long lastRefresh) {
        this.lastRefresh = lastRefresh;
    }

    @Override
    public long getUpdateTime() {
        return this.profile.updateTime;
    }

    @Override
    public void setUpdateTime(long time) {
        this.profile.updateTime = time;
    }

    @Override
    public UserDisplay getSettings() {
        return this.settings;
    }

    /**
     * setGender, setSlotValue and setCurrencyType write into this record, so passing null here
     * makes those calls throw NullPointerException.
     */
    public void setSettings(UserDisplay settings) {
        this.settings = settings;
    }

    @Override
    public boolean isSuspended() {
        return this.profile.suspended;
    }

    @Override
    public void setSuspended(boolean suspended) {
        this.profile.suspended = suspended;
    }

    @Override
    public void setGender(Gender gender) {
        this.settings.gender = gender;
    }

    /**
     * A null value removes the slot's entry instead of storing null.
     */
    @Override
    public void setSlotValue(SlotType slot, String value) {
        if (value == null) {
            this.settings.slotMap.remove(slot);
        } else {
            this.settings.slotMap.put(slot, value);
        }

    }

    /**
     * Returns false for a tag already present without adding it again; otherwise returns what the
     * collection's add reports.
     */
    @Override
    public boolean addTag(String tag) {
        return this.profile.tags.contains(tag) ? false : this.profile.tags.add(tag);
    }

    @Override
    public Collection<String> getTags() {
        return this.profile.tags;
    }

    /**
     * 0 when there is no profile; the setter below updates the profile's date in place instead of
     * replacing it, and posts only while syncing.
     */
    @Override
    public long getKingdomWarShield() {
        return this.profile != null ? this.profile.kingdomWarShield.getTime() : 0L;
    }

    @Override
    public void setKingdomWarShield(long time) {
        this.profile.kingdomWarShield.setTime(time);
        if (this.syncEnabled) {
            EventBus.post(EventFactory.createResourceEvent(this, ResourceType.KINGDOM_WAR_SHIELD));
        }

    }

    @Override
    public int getKingdomWarHorses() {
        return this.profile.kingdomWarHorses;
    }

    /**
     * Posts KINGDOM_WAR_HORSES while syncing; setKingdomWarHorseTime posts the same event type.
     */
    @Override
    public void setKingdomWarHorses(int horses) {
        this.profile.kingdomWarHorses = horses;
        if (this.syncEnabled) {
            EventBus.post(EventFactory.createResourceEvent(this, ResourceType.KINGDOM_WAR_HORSES));
        }

    }

    @Override
    public int getKingdomWarLives() {
        return this.profile != null ? this.profile.kingdomWarLives : 0;
    }

    @Override
    public long getKingdomWarHorseTime() {
        return this.profile.kingdomWarHorseTime;
    }

    @Override
    public void setKingdomWarHorseTime(long time) {
        this.profile.kingdomWarHorseTime = time;
        if (this.syncEnabled) {
            EventBus.post(EventFactory.createResourceEvent(this, ResourceType.KINGDOM_WAR_HORSES));
        }

    }

    public int getRank() {
        return this.profile != null ? this.profile.rank : 0;
    }

    /**
     * Adds one stamina regeneration interval to the last horse time, the long or the short one as
     * asked. Example: a horse time of 1000 and an interval of 60000 give 61000. The horse time is
     * read from the profile without a null check.
     */
    public long getAdjustedTime(boolean longInterval) {
        long horseTime = this.getKingdomWarHorseTime();
        long interval = longInterval ? StaminaRegen.longRegenIntervalMillis : StaminaRegen.shortRegenIntervalMillis;
        return horseTime + interval;
    }

    /**
     * Changes the profile only when one exists and the code differs, and posts LANGUAGE only then
     * and only while syncing; the argument must be non-null since getCode is called on it.
     */
    public void setLanguage(Language language) {
        if (this.profile != null && !language.getCode().equals(this.profile.language)) {
            this.profile.language = language.getCode();
            if (this.syncEnabled) {
                EventBus.post(EventFactory.createResourceEvent(this, ResourceType.LANGUAGE));
            }

        }
    }

    /**
     * Reading fills in English when the profile has no language, so the first such call writes to
     * the profile; the result comes from Language.fromCode.
     */
    public Language getLanguage() {
        if (this.profile.language == null) {
            this.profile.language = Language.ENGLISH.getCode();
        }

        return Language.fromCode(this.profile.language);
    }

    /**
     * With no profile every tag counts as present and the method returns true.
     */
    @Override
    public boolean hasExtraTag(String tag) {
        return this.profile == null ? true : this.profile.extraTags.contains(tag);
    }

    /**
     * Builds the map once by walking profile.buildings and appending each building to the group
     * for its type's ordinal, then returns the group for the requested ordinal, or null when there
     * is none. Example: buildings with type ordinals 2, 5, 2 give key 2 with two entries and key 5
     * with one; asking for 7 returns null.
     */
    public Array<BuildingInstance> getBuildings(int type) {
        // built lazily on first request, grouped by building type ordinal
        if (this.buildingsByType == null) {
            this.buildingsByType = new HashMap<>();
            Iterator<BuildingInstance> iterator = this.profile.buildings.iterator();

            while (iterator.hasNext()) {
                BuildingInstance building = iterator.next();
                Array<BuildingInstance> group = this.buildingsByType.get(building.type.ordinal());
                if (group == null) {
                    group = new Array<>();
                    this.buildingsByType.put(building.type.ordinal(), group);
                }

                group.add(building);
            }
        }

        return this.buildingsByType.get(type);
    }

    /**
     * Posts KINGDOM_WAR_LIVES only while syncing, but reaching 0 lives always resets the horses to
     * 1 and the horse time to the current server time; those two setters post their own events
     * when syncing.
     */
    @Override
    public void setKingdomWarLives(int lives) {
        this.profile.kingdomWarLives = lives;
        if (this.syncEnabled) {
            EventBus.post(EventFactory.createResourceEvent(this, ResourceType.KINGDOM_WAR_LIVES));
        }

        if (lives == 0) {
            this.setKingdomWarHorses(1);
            this.setKingdomWarHorseTime(ServerClock.toServerTime(System.currentTimeMillis()));
        }

    }

    /**
     * Stores the rank on the profile and posts KINGDOM_WAR_LIVES while syncing, so listeners for
     * that event type also see rank changes.
     */
    public void setRank(int rank) {
        this.profile.rank = rank;
        if (this.syncEnabled) {
            EventBus.post(EventFactory.createResourceEvent(this, ResourceType.KINGDOM_WAR_LIVES));
        }

    }

    /**
     * -1 stands for no entry, both when there is no profile and when the key is absent;
     * getCounter(String) and getInt return this same lookup.
     */
    @Override
    public int getIndexFor(String key) {
        if (this.profile == null) {
            return -1;
        } else {
            Integer index = this.profile.indexes.get(key);
            return index == null ? -1 : index;
        }
    }

    /**
     * Event types with no stored time read as 0.
     */
    @Override
    public long getTimedEventTime(TimedEventType type) {
        Long time = this.profile.timedEvents.get(type);
        return time == null ? 0L : time;
    }

    @Override
    public int getVersion() {
        return this.profile.version;
    }

    @Override
    public void setVersion(int version) {
        this.profile.version = version;
    }

    /**
     * null when there is no profile.
     */
    @Override
    public TutorialStep getTutorialStep() {
        return this.profile != null ? this.profile.tutorialStep : null;
    }

    public long getCooldownA() {
        return this.profile.cooldownA;
    }

    public long getCooldownB() {
        return this.profile.cooldownB;
    }

    public long getCooldownC() {
        return this.profile.cooldownC;
    }

    public void setCooldownC(long cooldown) {
        this.profile.cooldownC = cooldown;
    }

    @Override
    public int getKeys() {
        return this.profile.keys;
    }

    /**
     * Delta pattern on the profile's key count: while syncing it posts KEYS and queues an
     * AdjustTimerTask with the difference and the reason.
     */
    @Override
    public void setKeys(int keys, String reason) {
        int delta = keys - this.profile.keys;
        this.profile.keys = keys;
        if (this.syncEnabled) {
            EventBus.post(EventFactory.createResourceEvent(this, ResourceType.KEYS));
            ActionQueue.queueRunnable(new AdjustTimerTask(this, delta, reason));
        }

    }

    @Override
    public int getBonusCount() {
        return this.profile.bonusCount;
    }

    @Override
    public void setBonusCount(int count) {
        this.profile.bonusCount = count;
    }

    @Override
    public int getSpeedBonus() {
        return this.profile == null ? 0 : this.profile.speedBonus;
    }

    @Override
    public void setSpeedBonus(int bonus) {
        this.profile.speedBonus = bonus;
    }

    @Override
    public int getSlotCount() {
        return this.profile.slotCount;
    }

    @Override
    public void setSlotCount(int count) {
        this.profile.slotCount = count;
    }

    /**
     * pendingActions works as a stack: addPendingAction appends, this peeks at the last entry and
     * popPendingAction removes it. Example: after adding A then B, this returns B, pop returns B,
     * and the next peek returns A; an empty list gives null.
     */
    public UnitSummaryMessage getLastPendingAction() {
        return this.profile.pendingActions.size() > 0 ? this.profile.pendingActions.get(this.profile.pendingActions.size() - 1) : null;
    }

    @Override
    public UnitSummaryMessage popPendingAction() {
        return this.profile.pendingActions.size() > 0 ? this.profile.pendingActions.remove(this.profile.pendingActions.size() - 1) : null;
    }

    @Override
    public void addPendingAction(UnitSummaryMessage action) {
        this.profile.pendingActions.add(action);
    }

    @Override
    public void setTimedEventValue(TimedEventType type, long time) {
        this.profile.timedEvents.put(type, time);
    }

    public int getRefreshCount() {
        return this.profile.refreshCount;
    }

    public void setRefreshCount(int count) {
        this.profile.refreshCount = count;
    }

    public boolean isTutorialDone() {
        return this.profile.tutorialDone;
    }

    public void setTutorialDone(boolean done) {
        this.profile.tutorialDone = done;
    }

    @Override
    public long getStatA() {
        return this.statA;
    }

    @Override
    public void setStatA(long value) {
        this.statA = value;
    }

    @Override
    public long getStatB() {
        return this.statB;
    }

    @Override
    public void setStatB(long value) {
        this.statB = value;
    }

    @Override
    public long getStatC() {
        return this.statC;
    }

    @Override
    public void setStatC(long value) {
        this.statC = value;
    }

    @Override
    public int getStatD() {
        return this.statD;
    }

    @Override
    public void setStatD(int value) {
        this.statD = value;
    }

    @Override
    public Collection<Perk> getChoices() {
        return this.profile.choices.values();
    }

    @Override
    public Map<Integer, Perk> getChoiceMap() {
        return this.profile.choices;
    }

    @Override
    public Map<Integer, Perk> getPreviousChoices() {
        return this.profile.previousChoices;
    }

    /**
     * Turns null into UNCHOSEN and does nothing when the index already holds that perk. Otherwise
     * it stores the new perk and updates previousChoices: a replaced real perk is remembered; when
     * the slot was empty or UNCHOSEN, the new perk is recorded only if no real perk is remembered
     * yet. Example for one index: null to A records A, A to B records A, B to UNCHOSEN records B,
     * and UNCHOSEN to C keeps B.
     */
    @Override
    public void setChoice(int index, Perk choice) {
        Perk previous = this.profile.choices.get(index);
        if (choice == null) {
            choice = Perk.UNCHOSEN;
        }

        if (previous != choice) {
            this.profile.choices.put(index, choice);
            if (previous != Perk.UNCHOSEN && previous != null) {
                this.profile.previousChoices.put(index, previous);
            } else if (this.profile.previousChoices.get(index) == null || this.profile.previousChoices.get(index) == Perk.UNCHOSEN) {
                this.profile.previousChoices.put(index, choice);
            }

            // && binds tighter than ||, so this reads (syncEnabled and the new perk active) or the
            // old perk active: replacing an active perk posts a choice event even while sync is
            // off. The event carries the new perk when it is active and null otherwise.
            if (this.syncEnabled && MonolithRewards.isActiveChoice(choice) || MonolithRewards.isActiveChoice(previous)) {
                EventBus.post(EventFactory.createChoiceEvent(MonolithRewards.isActiveChoice(choice) ? choice : null));
            }
        }

    }

    @Override
    public void setUnlockStage(int stage) {
        this.profile.unlockStage = stage;
    }

    @Override
    public int getUnlockStage() {
        return this.profile.unlockStage;
    }

    @Override
    public long getLastUnlockTime() {
        return this.profile.lastUnlockTime;
    }

    @Override
    public void setLastUnlockTime(long time) {
        this.profile.lastUnlockTime = time;
    }

    @Override
    public int getFrozenCount() {
        return this.profile.frozenCount;
    }

    @Override
    public void setFrozenCount(int count) {
        this.profile.frozenCount = count;
    }

    /**
     * Clamps the new total at MonolithRewards.getMaxThreshold() and returns the medals actually
     * gained, never negative. Example with a cap of 100: 95 plus 10 stores 100 and returns 5; a
     * negative amount stores the lower total and returns 0; a total already above the cap is
     * pulled down to it and also returns 0.
     */
    @Override
    public int addKingdomMedals(int amount, GainReason reason) {
        int before = this.getKingdomMedals();
        int after = Math.min(MonolithRewards.getMaxThreshold(), this.getKingdomMedals() + amount);
        this.setKingdomMedals(after);
        return Math.max(0, after - before);
    }

    @Override
    public long getCooldownD() {
        return this.profile.cooldownD;
    }

    public void setCooldownD(long cooldown) {
        this.profile.cooldownD = cooldown;
    }

    /**
     * Returns true at the first product key that TreasureActions.matchesProductId accepts against
     * the argument with its package prefix stripped, and false when none match or the profile has
     * no products.
     */
    public boolean hasMatchingProduct(String productId) {
        Iterator<String> iterator = this.profile.products.keySet().iterator();

        String key;
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            key = iterator.next();
        } while (!TreasureActions.matchesProductId(key, TreasureActions.stripPackagePrefix(productId)));

        return true;
    }

    /**
     * The previous value comes from getCounter, so an unset counter reports 0. Only ARTIFACT_BITS
     * posts an event (ESSENCE); every type, while syncing, queues an InvokeWithNullTask with the
     * previous value.
     */
    @Override
    public void setCounter(CounterType type, int value, String reason) {
        int previousValue = this.getCounter(type);
        this.counters.put(type, value);
        if (this.syncEnabled) {
            switch (type) {
                case ARTIFACT_BITS:
                    EventBus.post(EventFactory.createResourceEvent(this, ResourceType.ESSENCE));
            }

            ActionQueue.queueRunnable(new InvokeWithNullTask(this, type, previousValue));
        }

    }

    @Override
    public int getCounter(CounterType type) {
        Integer count = this.counters.get(type);
        return count == null ? 0 : count;
    }

    /**
     * The stage setters and getters below do nothing or return defaults (LOCKED, -1) when there is
     * no profile.
     */
    public void setStageName(String name) {
        if (this.profile != null) {
            this.profile.stageInfo.name = name;
        }
    }

    public void setStageLevel(int level) {
        if (this.profile != null) {
            this.profile.stageInfo.level = level;
        }
    }

    @Override
    public void setQuestState(int questId, QuestState state) {
        if (this.profile != null) {
            this.profile.stageInfo.questStates.put(questId, state);
        }
    }

    @Override
    public QuestState getQuestState(int questId) {
        if (this.profile != null) {
            QuestState state = this.profile.stageInfo.questStates.get(questId);
            return state == null ? QuestState.LOCKED : state;
        } else {
            return QuestState.LOCKED;
        }
    }

    @Override
    public void setStageIndex(int index) {
        if (this.profile != null) {
            this.profile.stageInfo.index = index;
        }
    }

    @Override
    public int getStageIndex() {
        return this.profile != null ? this.profile.stageInfo.index : -1;
    }

    @Override
    public void setCurrentQuestState(QuestState state) {
        if (this.profile != null) {
            this.profile.stageInfo.currentQuestState = state;
        }
    }

    @Override
    public QuestState getCurrentQuestState() {
        return this.profile != null ? this.profile.stageInfo.currentQuestState : QuestState.LOCKED;
    }

    @Override
    public void setRankStat(RankStat stat, int value) {
    }

    public LeagueTier getCurrencyType() {
        return this.currencyType;
    }

    public void setCurrencyType(LeagueTier currencyType) {
        this.currencyType = currencyType;
        this.settings.ranking = currencyType;
    }

    @Override
    public long getLastCollectTime() {
        return this.profile.lastCollectTime;
    }

    @Override
    public void setLastCollectTime(long time) {
        this.profile.lastCollectTime = time;
    }

    public int getTroopCount() {
        return this.profile.troopCount;
    }

    public void addFlag(PatchFlag flag) {
        this.flags.add(flag);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public Iterable<QuestProgressImpl> getItems() {
        return this.items;
    }

    /**
     * Linear scan returning the first entry with the given quest id, or null when none has it.
     */
    @Override
    public QuestProgress getQuestProgress(int questId) {
        Iterator<QuestProgressImpl> iterator = this.items.iterator();

        QuestProgressImpl progress;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            progress = iterator.next();
        } while (progress.getQuestId() != questId);

        return progress;
    }

    @Override
    public QuestProgress createQuestProgress() {
        return new QuestProgressImpl();
    }

    /**
     * The progress must be a QuestProgressImpl, as createQuestProgress returns; any other
     * implementation throws ClassCastException before it is added. Adding posts an event while
     * syncing, removing posts none.
     */
    @Override
    public void addQuestProgress(QuestProgress progress, String reason) {
        this.items.add((QuestProgressImpl) progress);
        if (this.syncEnabled) {
            EventBus.post(EventFactory.createQuestProgressEvent((QuestProgressImpl) progress));
        }

    }

    @Override
    public void removeQuestProgress(QuestProgress progress, String reason) {
        // List.remove drops the first element equal to the argument and does nothing when it is
        // absent.
        this.items.remove(progress);
    }

    /**
     * Units with no entry read as 0, for both the limit and the timer.
     */
    @Override
    public int getUnitLimit(int unitId) {
        Integer limit = this.profile.unitLimits.get(unitId);
        return limit == null ? 0 : limit;
    }

    @Override
    public void setUnitLimit(int unitId, int limit) {
        this.profile.unitLimits.put(unitId, limit);
    }

    @Override
    public long getUnitTimer(int unitId) {
        Long timer = this.profile.unitTimers.get(unitId);
        return timer == null ? 0L : timer;
    }

    @Override
    public void setUnitTimer(int unitId, long timer) {
        this.profile.unitTimers.put(unitId, timer);
    }

    /**
     * Same answer as isVipActive, so isLocked, which forwards here, also gives false without a
     * profile.
     */
    public boolean isVip() {
        return isVipActive();
    }

    // Names the platform and ui callers use for the members above, and the kingdom war, league
    // and join state the server's updates set on the city.
    private int warStartingLives;
    private long kingdomJoinTime;
    private LeagueTier2 leaguePlacing;
    private long leagueEndTime;

    public String getUserName() {
        return getName();
    }

    public long getWarShieldEndTime() {
        return getKingdomWarShield();
    }

    public void setWarShieldEndTime(long time) {
        setKingdomWarShield(time);
    }

    public long getKingdomJoinTime() {
        return this.kingdomJoinTime;
    }

    public void setKingdomJoinTime(long time) {
        this.kingdomJoinTime = time;
    }

    /**
     * Overloads are picked by argument type: a KingdomRole goes to the kingdom record, while
     * setArmyStatus(LeagueTier2) and setCurrencyType(LeagueTier2) set armyStatus, not the glory
     * league.
     */
    public void setArmyStatus(KingdomRole role) {
        setKingdomRecord(role);
    }

    public void setCurrencyType(LeagueTier2 league) {
        setArmyStatus(league);
    }

    public void setRole(KingdomRole role) {
        setKingdomRecord(role);
    }

    public KingdomRole getKingdomRole() {
        return getKingdomRecord();
    }

    public long getKingdomID() {
        return getKingdomId();
    }

    public LeagueTier2 getLeaguePlacing() {
        return this.leaguePlacing;
    }

    public void setLeaguePlacing(LeagueTier2 placing) {
        this.leaguePlacing = placing;
    }

    public long getLeagueEndTime() {
        return this.leagueEndTime;
    }

    public void setLeagueEndTime(long time) {
        this.leagueEndTime = time;
    }

    public UserDisplay getDisplay() {
        return getSettings();
    }

    /** The kingdom's current war id (MainGame fills it from UserKingdomUpdate.currentWar). */
    public long getWarId() {
        return getKingdomWarTimer();
    }

    public void setWarId(long warId) {
        setKingdomWarTimer(warId);
    }

    public int getFreeKeys() {
        return this.freeKeys;
    }

    /**
     * The narrowing cast keeps the low 32 bits, so values beyond the int range wrap; for example
     * 4294967301 becomes 5.
     */
    public void setFreeKeys(long keys) {
        this.freeKeys = (int) keys;
    }

    public long getActiveWarId() {
        return getWarId();
    }

    public void setWarHorses(int horses) {
        setKingdomWarHorses(horses);
    }

    public int getHorses() {
        return getKingdomWarHorses();
    }

    public int getHorseCount() {
        return getKingdomWarHorses();
    }

    public void setWarLives(int lives) {
        setKingdomWarLives(lives);
    }

    public int getHearts() {
        return getKingdomWarLives();
    }

    public int getWarStartingLives() {
        return this.warStartingLives;
    }

    public void setWarStartingLives(int lives) {
        this.warStartingLives = lives;
    }

    public void setLastWarHorseTime(long time) {
        setKingdomWarHorseTime(time);
    }

    public long getShieldTime() {
        return getShieldEndTime();
    }

    public int getRankIndex() {
        return getRank();
    }

    public void setKingdomRole(KingdomRole role) {
        setKingdomRecord(role);
    }

    // What the game rules keep on the player besides the server's profile.
    private int freeKeys;
    private long vipExpiration;
    private boolean lifetimeVip;
    private long lastVipCollection;
    private int vipDiamondsTotal;
    private long runePurchaseStart;
    private int runePurchaseCount;
    private long monolithId;
    private long lastMonolithId;
    private long lastReplayShareTime;
    private long constructionTimerStart;
    private boolean customized;
    private final List<String> ownedItems = new ArrayList<String>();
    private com.prirevik.greedforglory.message.ClaimState rankClaimState = com.prirevik.greedforglory.message.ClaimState.LOCKED;
    /**
     * Claim state per progress index; indexes never set read as LOCKED through
     * getProgressClaimState, matching rankClaimState's starting value.
     */
    private final Map<Integer, com.prirevik.greedforglory.message.ClaimState> progressClaimStates = new HashMap<Integer, com.prirevik.greedforglory.message.ClaimState>();
    private int staminaBoost;
    private long lastFirstWinTime;
    private int bonusWinsLeft;

    // The profile's VIP fields after its vip flag: the VIP's expiry and the last collection.
    @Override
    public long getVipExpiration() {
        // With a profile the value comes from profile.vipPoints and the local field is only the
        // fallback; the setter writes both.
        return this.profile != null ? this.profile.vipPoints : this.vipExpiration;
    }

    public void setVipExpiration(long time) {
        this.vipExpiration = time;
        if (this.profile != null) {
            this.profile.vipPoints = time;
        }
    }

    @Override
    public boolean isLifetimeVip() {
        return this.lifetimeVip;
    }

    public void setLifetimeVip(boolean lifetime) {
        this.lifetimeVip = lifetime;
    }

    @Override
    public long getLastVipCollection() {
        // Same fallback for the last VIP collection, which the profile keeps in vipLevel.
        return this.profile != null ? this.profile.vipLevel : this.lastVipCollection;
    }

    @Override
    public void setLastVipCollection(long time) {
        this.lastVipCollection = time;
        if (this.profile != null) {
            this.profile.vipLevel = time;
        }
    }

    @Override
    public int getVipDiamondsTotal() {
        return this.vipDiamondsTotal;
    }

    @Override
    public void setVipDiamondsTotal(int total) {
        this.vipDiamondsTotal = total;
    }

    /**
     * Computed by VipHelper from this player rather than stored.
     */
    public long getVipEndTime() {
        return com.prirevik.greedforglory.game.actions.VipHelper.getVipEndTime(this);
    }

    @Override
    public long getRunePurchaseStart() {
        return this.runePurchaseStart;
    }

    @Override
    public void setRunePurchaseStart(long time) {
        this.runePurchaseStart = time;
    }

    public long getRunePurchaseTime() {
        return getRunePurchaseStart();
    }

    @Override
    public int getRunePurchaseCount() {
        return this.runePurchaseCount;
    }

    @Override
    public void setRunePurchaseCount(int count) {
        this.runePurchaseCount = count;
    }

    public int getRuneCount() {
        return getKingdomMedals();
    }

    /** The id of the monolith standing in the player's home village (0 when it has none). */
    @Override
    public long getMonolithId() {
        // Only when no id is stored does it look in the running MainGame's main screen, its battle
        // world and that world's monolith; the id found is returned but not kept, so the search
        // repeats on each call until setMonolithId stores a non-zero id. Without an app, screen,
        // world or monolith the stored 0 is returned.
        if (this.monolithId == 0L && Gdx.app != null
                && Gdx.app.getApplicationListener() instanceof com.prirevik.greedforglory.MainGame) {
            com.prirevik.greedforglory.ui.GameplayScreen home = ((com.prirevik.greedforglory.MainGame) Gdx.app.getApplicationListener()).getMainScreen();
            GameWorld village = home != null ? home.getBattle() : null;
            PlayerState2 monolith = village != null ? village.findMonolith() : null;
            if (monolith != null) {
                return monolith.getId();
            }
        }
        return this.monolithId;
    }

    public void setMonolithId(long id) {
        this.monolithId = id;
    }

    @Override
    public long getLastMonolithId() {
        return this.lastMonolithId;
    }

    @Override
    public void setLastMonolithId(long id) {
        this.lastMonolithId = id;
    }

    @Override
    public long getLastReplayShareTime() {
        return this.lastReplayShareTime;
    }

    public void setLastReplayShareTime(long time) {
        this.lastReplayShareTime = time;
    }

    @Override
    public long getConstructionTimerStart() {
        return this.constructionTimerStart;
    }

    public void setConstructionTimerStart(long time) {
        this.constructionTimerStart = time;
    }

    @Override
    public boolean isCustomized() {
        return this.customized;
    }

    @Override
    public void setCustomized(boolean customized) {
        this.customized = customized;
    }

    public boolean hasCustomizedAvatar() {
        return isCustomized();
    }

    @Override
    public Collection<String> getOwnedItems() {
        return this.ownedItems;
    }

    /**
     * A linear contains check skips duplicates, so items added through this method appear once.
     */
    @Override
    public void addOwnedItem(String item) {
        if (!this.ownedItems.contains(item)) {
            this.ownedItems.add(item);
        }
    }

    @Override
    public com.prirevik.greedforglory.message.ClaimState getRankClaimState() {
        return this.rankClaimState;
    }

    @Override
    public void setRankClaimState(com.prirevik.greedforglory.message.ClaimState state) {
        this.rankClaimState = state;
    }

    @Override
    public com.prirevik.greedforglory.message.ClaimState getProgressClaimState(int index) {
        com.prirevik.greedforglory.message.ClaimState state = this.progressClaimStates.get(index);
        return state == null ? com.prirevik.greedforglory.message.ClaimState.LOCKED : state;
    }

    @Override
    public void setProgressClaimState(int index, com.prirevik.greedforglory.message.ClaimState state) {
        this.progressClaimStates.put(index, state);
    }

    public com.prirevik.greedforglory.message.ClaimState getClaimState(int index) {
        return getProgressClaimState(index);
    }

    public com.prirevik.greedforglory.message.ClaimState getTierClaimState(int index) {
        return getProgressClaimState(index);
    }

    public void setClaimState(int index, com.prirevik.greedforglory.message.ClaimState state) {
        setProgressClaimState(index, state);
    }

    /**
     * Unboxes the index, so a null Integer throws NullPointerException.
     */
    public void setClaimState(Integer index, com.prirevik.greedforglory.message.ClaimState state) {
        setProgressClaimState(index.intValue(), state);
    }

    @Override
    public int getStaminaBoost() {
        return this.staminaBoost;
    }

    public void setStaminaBoost(int boost) {
        this.staminaBoost = boost;
    }

    @Override
    public long getLastFirstWinTime() {
        return this.lastFirstWinTime;
    }

    @Override
    public void setLastFirstWinTime(long time) {
        this.lastFirstWinTime = time;
    }

    @Override
    public int getBonusWinsLeft() {
        return this.bonusWinsLeft;
    }

    @Override
    public void setBonusWinsLeft(int wins) {
        this.bonusWinsLeft = wins;
    }

    // Names the ui callers use.
    private long lastWarRequestTime;

    public Array<BuildingInstance> getLevels(int type) {
        return getBuildings(type);
    }

    public Iterable<QuestProgressImpl> getQuestProgress() {
        return getItems();
    }

    public Iterable<QuestProgressImpl> getActiveQuests() {
        return getItems();
    }

    /**
     * Reads profile.indexes through getIndexFor, not the CounterType counters, and returns -1 for
     * a missing key.
     */
    public int getCounter(String key) {
        return getIndexFor(key);
    }

    public int getInt(String key) {
        return getIndexFor(key);
    }

    public java.util.Date getCreatedDate() {
        return getTimestamp();
    }

    /** The account id sent with support mails. */
    public static class AccountInfo {
        private final String accountId;

        AccountInfo(String accountId) {
            this.accountId = accountId;
        }

        public String getAccountId() {
            return this.accountId;
        }

        public String getValue() {
            return this.accountId;
        }
    }

    /**
     * Builds a new AccountInfo on each call holding the user id in decimal, so an id of 42 becomes
     * "42".
     */
    public AccountInfo getAccount() {
        return new AccountInfo(Long.toString(getUserId()));
    }

    public AccountInfo getAccountInfo() {
        return getAccount();
    }

    /** Greater than 0 while the kingdom is at war. */
    public int getWarStatus() {
        // Any non-zero war id gives 1, and 0 gives 0.
        return getActiveWarId() != 0L ? 1 : 0;
    }

    public boolean hasPurchased(String productId) {
        return hasMatchingProduct(productId);
    }

    /**
     * 0 when there is no profile or the product has no recorded count.
     */
    public int getPurchaseCount(String productId) {
        Integer count = this.profile != null ? this.profile.purchaseCounts.get(productId) : null;
        return count == null ? 0 : count;
    }

    /**
     * Reads timedEventTimes as per-type counts, 0 when absent or when there is no profile.
     */
    public int getEventCount(TimedEventType type) {
        Integer count = this.profile != null ? this.profile.timedEventTimes.get(type) : null;
        return count == null ? 0 : count;
    }

    /** The war morale a member can donate: its war horses, which StaminaRegen regenerates. */
    public int getDonationTokens() {
        return getStamina();
    }

    public void setDonationTokens(int tokens) {
        setStamina(tokens);
    }

    public LeagueTier getGloryLeague() {
        return getCurrencyType();
    }

    public LeagueTier2 getKingdomLeague() {
        return getArmyStatus();
    }

    public long getKingdomLeagueGroup() {
        return getCooldownEnd();
    }

    public UserDisplay getAppearance() {
        return getDisplay();
    }

    public long getLastWarRequestTime() {
        return this.lastWarRequestTime;
    }

    public void setLastWarRequestTime(long time) {
        this.lastWarRequestTime = time;
    }

    /** War attacks left: one per war life. */
    public int getAttackCharges() {
        return getKingdomWarLives();
    }

    /** The reward timer: remaining ms while it runs, 0 when ready, -1 when there is none. */
    public long getTimerState() {
        // Example: an end of 10000 with the server clock at 7000 returns 3000; at 12000 it returns
        // 0; an end of 0 or below returns -1 whatever the clock says.
        long end = getRewardTime();
        if (end <= 0L) {
            return -1L;
        }
        return Math.max(0L, end - ServerClock.now());
    }

    /** The keys waiting at the monolith, that its bubble shows until they are collected. */
    public int getKeyCount() {
        return getFreeKeys();
    }

    // The city message's values (ProtoConverters.convertCity).
    private long heroCount;

    public void setTime(long loginTime) {
        setLastLogin(loginTime);
    }

    /**
     * Unboxes the argument, so a null cooldown throws NullPointerException; setCooldownB and
     * setHeroCount do the same.
     */
    public void setCooldownA(Long cooldown) {
        this.profile.cooldownA = cooldown;
    }

    public void setCooldownB(Long cooldown) {
        this.profile.cooldownB = cooldown;
    }

    public void setHeroCount(Long count) {
        this.heroCount = count.longValue();
    }

    public long getHeroCount() {
        return this.heroCount;
    }

    /** A monolith perk the player holds, keyed by the monolith progress it needs. */
    public void setMonolithBonus(int threshold, Perk perk) {
        setChoice(threshold, perk);
    }

    private long guardEndTime;
    private int rewardPoints;

    @Override
    public long getGuardEndTime() {
        return this.guardEndTime;
    }

    @Override
    public void setGuardEndTime(long time) {
        this.guardEndTime = time;
    }

    @Override
    public int getRewardPoints() {
        return this.rewardPoints;
    }

    /**
     * Stores the points without posting an event or queuing a task, unlike the resource setters
     * that share its varargs signature.
     */
    @Override
    public void setRewardPoints(int points, String... reasons) {
        this.rewardPoints = points;
    }

    /**
     * Ignored when there is no profile.
     */
    @Override
    public void setTroopCount(int count) {
        if (this.profile != null) {
            this.profile.troopCount = count;
        }
    }

    // More of the names the screens use; the war, campaign and chest state the server's updates set.
    private int searchId;
    private long warStartTime;
    private int warStage;
    private int warWins;
    private int warWinsBaseline;
    private int artifactCount;
    private boolean needsSync;
    private long eventStartTime;
    private long lastDailyBonusTime;
    private long skirmishCooldownEnd;
    private long matchId;

    /** The VIP-only crossroad choice is open to VIPs. */
    public boolean isLocked() {
        return isVip();
    }

    public int getSearchId() {
        return this.searchId;
    }

    public void setSearchId(int searchId) {
        this.searchId = searchId;
    }

    /**
     * Returns an empty string when there is no profile.
     */
    public String getReferralCode() {
        return this.profile != null ? this.profile.referralCode : "";
    }

    public LeagueTier getLeagueTier() {
        return getCurrencyType();
    }

    /** Kingdom treasure chests waiting to be opened: the stocked chests a free key opens. */
    public int getKingdomChestCount() {
        return getRefreshCount();
    }

    public long getTotalVipRewards() {
        return getVipDiamondsTotal();
    }

    public long getVipDiamondRewards() {
        return getVipGoldEarned();
    }

    public long getVipGoldRewards() {
        return getVipIronEarned();
    }

    public String getPlayerName() {
        return getName();
    }

    public void setPlayerName(String name) {
        setName(name);
    }

    public String getUsername() {
        return getName();
    }

    public long getTroopId() {
        return getUserId();
    }

    public long getWarStartTime() {
        return this.warStartTime;
    }

    public void setWarStartTime(long time) {
        this.warStartTime = time;
    }

    /**
     * Needs a war start after 0: with the war starting at 1000, joining at 1500 gives true,
     * joining at 900 gives false, and a war start of 0 gives false whatever the join time.
     */
    public boolean hasJoinedAfterWarStart() {
        return this.warStartTime > 0L && getKingdomJoinTime() > this.warStartTime;
    }

    /** The mercenaries the player holds (the army a raid can add). */
    public UnitSummaryMessage getArmy() {
        return getLastPendingAction();
    }

    public int getHonor() {
        return getGlory();
    }

    public void setRankPoints(int points) {
        setRank(points);
    }

    /** The kingdom war's phase: 0 while troops are donated before it starts, above 0 once it runs. */
    public int getWarStage() {
        return this.warStage;
    }

    public void setWarStage(int stage) {
        this.warStage = stage;
    }

    public int getWarWins() {
        return this.warWins;
    }

    public void setWarWins(int wins) {
        this.warWins = wins;
    }

    public int getWarWinsBaseline() {
        return this.warWinsBaseline;
    }

    public void setWarWinsBaseline(int wins) {
        this.warWinsBaseline = wins;
    }

    /** War chests the player holds besides the quest chests. */
    public int getBonusChestCount() {
        return getPendingWarChests();
    }

    /** The won wars' chests not yet opened: the profile's warChests, which the server keeps. */
    public int getPendingWarChests() {
        // Reads the profile without a null check, unlike the rating accessors below.
        return this.profile.warChests;
    }

    public void setPendingWarChests(int chests) {
        this.profile.warChests = chests;
    }

    public int getArtifactCount() {
        return this.artifactCount;
    }

    public void setArtifactCount(int count) {
        this.artifactCount = count;
    }

    public void setAppRated(boolean rated) {
        if (this.profile != null) {
            this.profile.hasRated = rated;
        }
    }

    public boolean hasRatedApp() {
        return this.profile != null && this.profile.hasRated;
    }

    /** The time the player joined the kingdom (0 when in none). */
    public long getEventTime() {
        return getKingdomJoinTime();
    }

    /** Remaining shield in ms (0 when none). */
    public long getShieldTimer() {
        return Math.max(0L, getShieldEndTime() - ServerClock.now());
    }

    /**
     * Takes the remaining ms and stores an absolute end time: with the clock at 100000, 5000
     * stores 105000, which getShieldTimer turns back into 5000 minus the time elapsed since; 0 or
     * a negative value clears the shield to 0. setShieldEndTime's sync events apply.
     */
    public void setShieldTimer(int remaining) {
        setShieldEndTime(remaining <= 0 ? 0L : ServerClock.now() + remaining);
    }

    /**
     * Remaining skirmish cooldown in ms, clamped at 0 once the end time has passed.
     */
    public long getSkirmishCooldown() {
        return Math.max(0L, this.skirmishCooldownEnd - ServerClock.now());
    }

    public void setSkirmishCooldownEnd(long time) {
        this.skirmishCooldownEnd = time;
    }

    public long getMatchId() {
        return this.matchId;
    }

    public void setMatchId(long matchId) {
        this.matchId = matchId;
    }

    public boolean isNeedsSync() {
        return this.needsSync;
    }

    public void setNeedsSync(boolean needsSync) {
        this.needsSync = needsSync;
    }

    public long getEventStartTime() {
        return this.eventStartTime;
    }

    public void setEventStartTime(long time) {
        this.eventStartTime = time;
    }

    public long getLastDailyBonusTime() {
        return this.lastDailyBonusTime;
    }

    public void setLastDailyBonusTime(long time) {
        this.lastDailyBonusTime = time;
    }

    /** A monolith perk of the player, keyed by its threshold. */
    public void addPerk(int threshold, Perk perk) {
        setChoice(threshold, perk);
    }
}
