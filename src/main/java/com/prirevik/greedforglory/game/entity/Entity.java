package com.prirevik.greedforglory.game.entity;

import com.prirevik.greedforglory.game.Achievements;
import com.prirevik.greedforglory.game.quest.QuestProgressImpl;
import com.prirevik.greedforglory.game.actions.BuildingHandler;
import com.prirevik.greedforglory.game.actions.GainReason;
import com.prirevik.greedforglory.game.quest.QuestProgress;
import com.prirevik.greedforglory.message.Gender;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.message.Perk;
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




    public long getUnitTimer(int key);

    public void setActionValue(PlayerAction action, long time);

    public long getActionValue(PlayerAction action);

    public void setTimedEventValue(TimedEventType type, long time);

    public long getTimedEventTime(TimedEventType type);

    public void setGender(Gender gender);

    public void setSuspended(boolean payer);

    /**
     * The tracking calls take an integer event id plus free-form string arguments, which may be
     * empty.
     */




    public String getName();

    public void addPendingAction(UnitSummaryMessage summary);

    public TutorialStep getTutorialStep();

    public boolean isTutorialDone();

    public Collection<Perk> getChoices();


    public Collection<String> getTags();


    public void setChoice(int id, Perk panel);

    public void setUnitTimer(int key, long time);


    public void setGold(int gold, String... reasons);


    public void setUserId(long userId);


    public void setSlotValue(SlotType slot, String value);

    public UserDisplay getSettings();







    public BuildingHandler getBuildingHandler();


    public int getRank();








    /**
     * Counters are keyed by CounterType; the source string names what caused the change.
     */

    public long getUserId();

    public QuestProgress getQuestProgress(int index);


    public int getGold();


    /**
     * Returns an int, unlike setGems, so callers can use the outcome of the grant.
     */
    public int addKingdomMedals(int amount, GainReason reason);


    /**
     * Covariant wildcard lets implementations return their own QuestProgress subtype without
     * copying.
     */

    public int getLevel();





    public void setShieldEndTime(long time);




    /**
     * Keyed lookups by string; hasFlag checks membership among the values returned by getFlags.
     */

    public int getIndexFor(String item);

    public UnitSummaryMessage popPendingAction();










    /**
     * The only member typed as a SQL Timestamp; the other times are plain longs.
     */
    public Timestamp getTimestamp();





    public long getShieldEndTime();






    public int getCounter(CounterType type);



    public void setLevel(int level);

    public void setUnitLimit(int key, int value);




    public int getUnitLimit(int key);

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

    // Collecting sets the new total, so "add" here is the setter under the name collectors use.
    default void addGold(int gold, String... reasons) {
        setGold(gold, reasons);
    }

    default void addIron(int iron, String... reasons) {
        setIron(iron, reasons);
    }

    default void addMithril(int mithril, String... reasons) {
        setMithril(mithril, reasons);
    }

    default TutorialStep getStatus() {
        return getTutorialStep();
    }

    // The names callers use for members declared above under the implementation's name.
    default long getTimestamp(int key) {
        return getUnitTimer(key);
    }

    default void setActionTime(PlayerAction action, long time) {
        setActionValue(action, time);
    }

    default long getActionTime(PlayerAction action) {
        return getActionValue(action);
    }

    default void setEventTime(TimedEventType type, long time) {
        setTimedEventValue(type, time);
    }

    default long getEventTime(TimedEventType type) {
        return getTimedEventTime(type);
    }

    default void setPayer(boolean payer) {
        setSuspended(payer);
    }

    default void setUnitSummary(UnitSummaryMessage summary) {
        addPendingAction(summary);
    }

    default Collection<Perk> getPopups() {
        return getChoices();
    }

    default Collection<String> getFlags() {
        return getTags();
    }

    default void putPopup(int id, Perk panel) {
        setChoice(id, panel);
    }

    default void setTimestamp(int key, long time) {
        setUnitTimer(key, time);
    }

    default void setSlot(SlotType slot, String value) {
        setSlotValue(slot, value);
    }

    default UserDisplay getUserDisplay() {
        return getSettings();
    }

    default QuestProgress getQuest(int index) {
        return getQuestProgress(index);
    }

    default int addGems(int amount, GainReason reason) {
        return addKingdomMedals(amount, reason);
    }

    default int getItemCount(String item) {
        return getIndexFor(item);
    }

    default UnitSummaryMessage getUnitSummary() {
        return popPendingAction();
    }

    default Timestamp getRegistrationDate() {
        return getTimestamp();
    }

    default void setStat(int key, int value) {
        setUnitLimit(key, value);
    }

    default int getStat(int key) {
        return getUnitLimit(key);
    }

    // Members the implementation overrides.
    void setGlory(int glory);
    long getLoginTimeMillis();
    int getKingdomMedals();
    long getLastLogin();
    boolean isTrialVipActive();
    long getBeginTime();
    long getRewardTime();
    void setRewardTime(long time);
    boolean isInitialized();
    long getLastRefresh();
    long getUpdateTime();
    void setUpdateTime(long time);
    boolean isSuspended();
    boolean addTag(String tag);
    long getKingdomWarShield();
    void setKingdomWarShield(long time);
    int getKingdomWarHorses();
    void setKingdomWarHorses(int horses);
    int getKingdomWarLives();
    long getKingdomWarHorseTime();
    void setKingdomWarHorseTime(long time);
    boolean hasExtraTag(String tag);
    void setKingdomWarLives(int lives);
    int getVersion();
    void setVersion(int version);
    int getBonusCount();
    void setBonusCount(int count);
    int getSpeedBonus();
    void setSpeedBonus(int bonus);
    int getSlotCount();
    void setSlotCount(int count);
    long getStatA();
    void setStatA(long value);
    long getStatB();
    void setStatB(long value);
    long getStatC();
    void setStatC(long value);
    int getStatD();
    void setStatD(int value);
    Map<Integer, Perk> getChoiceMap();
    Map<Integer, Perk> getPreviousChoices();
    void setUnlockStage(int stage);
    int getUnlockStage();
    long getLastUnlockTime();
    void setLastUnlockTime(long time);
    int getFrozenCount();
    void setFrozenCount(int count);
    long getCooldownD();
    void setStageIndex(int index);
    int getStageIndex();
    long getLastCollectTime();
    void setLastCollectTime(long time);
    int getItemCount();
    Iterable<QuestProgressImpl> getItems();
    void addQuestProgress(QuestProgress progress, String reason);
    void removeQuestProgress(QuestProgress progress, String reason);

    default Iterable<? extends QuestProgress> getQuests() {
        return getItems();
    }

    default int getQuestCount() {
        return getItemCount();
    }

    default boolean isTutorialComplete() {
        return isTutorialDone();
    }

    default long getPlayerId() {
        return getUserId();
    }

    default long getId() {
        return getUserId();
    }

    // Per-index counts and times the quest manager keeps.
    default int getStoredCount(int key) {
        return getUnitLimit(key);
    }

    default void setStoredCount(int key, int value) {
        setUnitLimit(key, value);
    }

    default long getStoredTime(int key) {
        return getUnitTimer(key);
    }

    default void setStoredTime(int key, long time) {
        setUnitTimer(key, time);
    }

    default void addQuest(QuestProgress progress, String reason) {
        addQuestProgress(progress, reason);
    }

    Achievements getAchievements();

    default long getTimer(TimedEventType type) {
        return getTimedEventTime(type);
    }

    // Monolith perks: the slots being set are the current choices, the chosen perks the previous
    // ones.
    default void setPerkSlot(int tier, Perk perk) {
        setChoice(tier, perk);
    }

    default Map<Integer, Perk> getPerkSlots() {
        return getChoiceMap();
    }

    default Map<Integer, Perk> getChosenPerks() {
        return getPreviousChoices();
    }

    default Collection<Perk> getEquippedPerks() {
        return getChoices();
    }

    int getExtraWallCapacity();

    void setExtraWallCapacity(int capacity);

    int getExtraArmyCapacity();

    void setExtraArmyCapacity(int capacity);

    int getExtraTrapCapacity();

    void setExtraTrapCapacity(int capacity);

    default int getBonusWallCount() {
        return getExtraWallCapacity();
    }

    default int getBonusTrapCapacity() {
        return getExtraTrapCapacity();
    }

    default int getNamedCounter(String name) {
        return getIndexFor(name);
    }

    default Map<Integer, Perk> getPopupPanels() {
        return getChoiceMap();
    }

    boolean isVipActive();

    int getVipGoldEarned();

    void setVipGoldEarned(int amount);

    int getVipIronEarned();

    void setVipIronEarned(int amount);

    int getVipMithrilEarned();

    void setVipMithrilEarned(int amount);

    // VIP players collect 1.25 times the production; the extra part is counted as hoarded.
    default boolean isBoosted() {
        return isVipActive();
    }

    default boolean hasProductionBonus() {
        return isVipActive();
    }

    default int getHoardedGold() {
        return getVipGoldEarned();
    }

    default void setHoardedGold(int amount) {
        setVipGoldEarned(amount);
    }

    default int getHoardedIron() {
        return getVipIronEarned();
    }

    default void setHoardedIron(int amount) {
        setVipIronEarned(amount);
    }

    default int getHoardedMithril() {
        return getVipMithrilEarned();
    }

    default void setHoardedMithril(int amount) {
        setVipMithrilEarned(amount);
    }

    // Granting fills the resource to the amount given (for example a full storage).
    default void grantGold(int amount, String reason) {
        setGold(amount, reason);
    }

    default void grantIron(int amount, String reason) {
        setIron(amount, reason);
    }

    // Names the quest and artifact code uses.
    /** The player's quest random seed. */
    default long getSeed() {
        return getUserId();
    }

    /** The server's "now". */
    default java.util.Date getCurrentDate() {
        return new java.util.Date(com.prirevik.greedforglory.terrain.ServerClock.now());
    }

    /** The analytics line of a quest event: written to the log. */
    default void logQuestEvent(QuestProgress quest, String what) {
        System.out.println("quest " + what + ": " + quest);
    }

    default long getPurchaseTime(PlayerAction action) {
        return getActionValue(action);
    }

    default void setPurchaseTime(PlayerAction action, long time) {
        setActionValue(action, time);
    }

    default long getOwnerId() {
        return getUserId();
    }

    /** How often the player has completed the quest with that id. */
    default int getQuestCompletions(int questId) {
        return getStoredCount(questId);
    }

    // Rank stats are kept by the server (setRankStat stores nothing here).
    default void addRankStat(RankStat stat, int value) {
        setRankStat(stat, value);
    }

    default void incrementRankStat(RankStat stat, int value) {
        setRankStat(stat, value);
    }

    default long getLastPurchaseTime(PlayerAction action) {
        return getActionValue(action);
    }

    default void setLastPurchaseTime(PlayerAction action, long time) {
        setActionValue(action, time);
    }

    default void startTimedEvent(TimedEventType type, long time) {
        setTimedEventValue(type, time);
    }

    /** Mercenary troops granted (treasure chests) wait with the pending units. */
    default void addMercenaries(UnitSummaryMessage summary) {
        addPendingAction(summary);
    }

    default void addMercenary(UnitSummaryMessage summary) {
        addPendingAction(summary);
    }

    /** A booster world the player unlocked is kept as an extra tag under its id. */
    default boolean hasUnlocked(String worldId) {
        return hasExtraTag(worldId);
    }

    // VIP: the expiry, lifetime flag and the last collection of the VIP diamonds.
    default boolean hasVip() {
        return isVipActive();
    }

    long getVipExpiration();

    boolean isLifetimeVip();

    long getLastVipCollection();

    void setLastVipCollection(long time);

    int getVipDiamondsTotal();

    void setVipDiamondsTotal(int total);

    default boolean isVip() {
        return isVipActive();
    }

    // Runes are the kingdom medals: they fill the monolith (capped at its last threshold).
    default int addRunes(int amount, GainReason reason) {
        return addKingdomMedals(amount, reason);
    }

    default int getMonolithProgress() {
        return getKingdomMedals();
    }

    default int getMonolithLevel() {
        return getKingdomMedals();
    }

    long getRunePurchaseStart();

    void setRunePurchaseStart(long time);

    int getRunePurchaseCount();

    void setRunePurchaseCount(int count);

    /** The rune cooldown runs from the first rune package of the window. */
    default long getRuneCooldownStart() {
        return getRunePurchaseStart();
    }

    /** Keys waiting at the monolith until collected. */
    int getFreeKeys();

    void setFreeKeys(long keys);

    /** The monolith perks the player holds. */
    default Collection<Perk> getPerks() {
        return getChoices();
    }

    /** The id of the player's monolith (0 when none) and the one the perk slots were unlocked for. */
    long getMonolithId();

    long getLastMonolithId();

    void setLastMonolithId(long id);

    // The replay share cooldown runs from the last share; sharing goes to the kingdom's chat.
    long getLastReplayShareTime();

    default long getCooldownStart() {
        return getLastReplayShareTime();
    }

    default long getCooldownAmount() {
        return getKingdomId();
    }

    // The skirmish timer.
    long getConstructionTimerStart();

    // Avatar.
    boolean isCustomized();

    void setCustomized(boolean customized);

    default UserDisplay getDisplay() {
        return getSettings();
    }

    Collection<String> getOwnedItems();

    void addOwnedItem(String item);

    default void setSlotItem(SlotType slot, String item) {
        setSlotValue(slot, item);
    }

    // Kingdom quest rewards: the rank reward and the progress rewards by index.
    com.prirevik.greedforglory.message.ClaimState getRankClaimState();

    void setRankClaimState(com.prirevik.greedforglory.message.ClaimState state);

    com.prirevik.greedforglory.message.ClaimState getProgressClaimState(int index);

    void setProgressClaimState(int index, com.prirevik.greedforglory.message.ClaimState state);

    // Stamina is the war horses: one comes back every 22 hours (3 with a boost).
    default int getStamina() {
        return getKingdomWarHorses();
    }

    default void setStamina(int stamina) {
        setKingdomWarHorses(stamina);
    }

    default long getLastStaminaRegen() {
        return getKingdomWarHorseTime();
    }

    default void setLastStaminaRegen(long time) {
        setKingdomWarHorseTime(time);
    }

    int getStaminaBoost();

    // First win of the day: the window runs from the last first win; bonus wins may follow it;
    // VIPs get a quarter more.
    long getLastFirstWinTime();

    void setLastFirstWinTime(long time);

    int getBonusWinsLeft();

    void setBonusWinsLeft(int wins);

    default long getWindowStart() {
        return getLastFirstWinTime();
    }

    default int getActiveTimers() {
        return getBonusWinsLeft();
    }

    default boolean isDiscountEligible() {
        return isVipActive();
    }

    // The part of the collected resources that came from the VIP production bonus.
    default int getBonusGold() {
        return getVipGoldEarned();
    }

    default void setBonusGold(int amount) {
        setVipGoldEarned(amount);
    }

    default int getBonusIron() {
        return getVipIronEarned();
    }

    default void setBonusIron(int amount) {
        setVipIronEarned(amount);
    }

    default int getBonusMithril() {
        return getVipMithrilEarned();
    }

    default void setBonusMithril(int amount) {
        setVipMithrilEarned(amount);
    }

    /** The server's "now" in ms. */
    default long getCurrentTime() {
        return com.prirevik.greedforglory.terrain.ServerClock.now();
    }

    /** Runes collected into the monolith so far. */
    default int getRunesCollected() {
        return getKingdomMedals();
    }

    // The revenge guard: while it runs the player cannot be attacked by the one they took revenge on.
    long getGuardEndTime();

    void setGuardEndTime(long time);

    /** A placed mercenary flag spends the mercenaries the player held. */
    default void useMercFlag() {
        popPendingAction();
    }

    /** The single player campaign's reward points. */
    int getRewardPoints();

    void setRewardPoints(int points, String... reasons);

    void setTroopCount(int count);
}
