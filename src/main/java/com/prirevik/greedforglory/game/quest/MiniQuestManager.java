package com.prirevik.greedforglory.game.quest;

import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;
import com.prirevik.common.logging.LogFactory;
import com.prirevik.common.util.EnumLookup;
import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.errors.ErrorCode;
import com.prirevik.greedforglory.game.ActionQueue;
import com.prirevik.greedforglory.game.ItemInfoRegistry;
import com.prirevik.greedforglory.game.actions.BuildingFlags;
import com.prirevik.greedforglory.game.actions.ResourceProduction;
import com.prirevik.greedforglory.game.actions.ResourceUtil;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.data.miniquests.Condition;
import com.prirevik.greedforglory.game.data.miniquests.MiniQuestStats;
import com.prirevik.greedforglory.game.data.miniquests.MiniQuestValues;
import com.prirevik.greedforglory.game.data.miniquests.QuestValueKind;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.ValueEvent;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.GameConstant;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.message.QuestCategory;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.IterableUtils;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.NotificationManager;
import com.prirevik.greedforglory.terrain.ServerClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;

/**
 * Gives out, tracks and completes mini quests.
 */
public abstract class MiniQuestManager {
    private static final Log log = LogFactory.getLog();
    private static Task refreshTask;
    
    // Rails quests are not given out before this time
    public static final long miniQuestStartTime = ServerClock.parseTime(ItemInfoRegistry.getNameOf(GameConstant.MINI_QUEST_START_TIME));
    
    /**
     * Returns the first held quest with a simple-progress parameter whose resolved text equals the
     * goal label, or null if none matches.
     */
    private static QuestProgress findActiveQuest(Entity ed, Battle g, QuestGoalType goal, String key) {
        // For DESTROYED_BUILDINGS and key "TOWER" this gives "DESTROYED_TOWER"; goals without a
        // label ignore the key.
        String matchText = goal.formatLabel(key);
        for (QuestProgress q : ed.getQuests()) {
            for (String param : MiniQuestStats.getParamValues(q.getQuestId())) {
                if (MiniQuestStats.isSimpleProgress(param)) {
                    String label = resolveQuestText(ed, g, q, MiniQuestStats.getEntry(param).extra);
                    if (matchText.equals(label)) {
                        return q;
                    }
                }
            }
        }
        return null;
    }
    
    // Shortcut method
    public static void addGoalProgress(Entity ed, Battle g, QuestGoalType goal, int increase) {
        // The empty key leaves labelled goals with an empty placeholder, so "DESTROYED_$" becomes
        // "DESTROYED_".
        addGoalProgress(ed, g, goal, "", increase);
    }
    
    public static void addGoalProgress(Entity ed, Battle g, QuestGoalType goal, String key, int increase) {
        // Zero and negative increases are ignored, so progress here never goes down.
        if (increase > 0) {
            QuestProgress q = findActiveQuest(ed, g, goal, key);
            if (q != null) {
                q.setCount(q.getCount() + increase);
            }
        }
    }
    
    /**
     * Tests whether a quest is complete according to its condition parameters.
     * 
     */
    public static boolean checkAllRequirements(Entity ed, Battle g, QuestProgress q) {
        // A forced quest skips every condition check.
        if (q.isCompleted()) {
            return true;
        }
        for (String param : MiniQuestStats.getParamValues(q.getQuestId())) {
            Condition met = MiniQuestStats.getCondition(param);
            // Unknown parameters are skipped here, while checkRequirementsWithWarnings rejects
            // them.
            if (met != null && !met.isMet(ed, g, q)) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Sums up the quest progress of a quest based on its parameters.
     * 
     */
    public static int sumProgress(Entity ed, Battle g, QuestProgress q) {
        int total = 0;
        for (String param : MiniQuestStats.getParamValues(q.getQuestId())) {
            Condition met = MiniQuestStats.getCondition(param);
            // Parameters flagged for this quest are left out of the progress total.
            if (met != null && !MiniQuestStats.isFlagEnabled(q.getQuestId(), param)) {
                total += met.getProgress(ed, g, q);
            }
        }
        return total;
    }
    
    /**
     * Sums up the targets of a quest based on its parameters.
     * 
     */
    public static int sumProgressAlt(Entity ed, Battle g, QuestProgress q) {
        int total = 0;
        for (String param : MiniQuestStats.getParamValues(q.getQuestId())) {
            Condition met = MiniQuestStats.getCondition(param);
            if (met != null && !MiniQuestStats.isFlagEnabled(q.getQuestId(), param)) {
                // Same filter as sumProgress, so progress and target totals cover the same
                // parameters.
                total += met.getTarget(ed, g, q);
            }
        }
        return total;
    }
    
    public static String formatTarget(int questId, String target, boolean killComma) {
        switch (MiniQuestStats.getTextType(questId)) {
            case BUILDABLE_BUILDINGS:
                return Localizer.getBuildingName(EnumLookup.lookup(BuildingType.class, target, BuildingType.DEFAULT), killComma);
            case TRAINABLE_UNITS:
                return Localizer.getUnitName(EnumLookup.lookup(UnitType.class, target, UnitType.DEFAULT), killComma);
            default:
                // Only building and unit text types produce a name; all others give an empty
                // string.
                return "";
        }
    }

    private static String resolveQuestText(Entity ed, Battle g, QuestProgress q, String textKey) {
        QuestValueKind valueKind = EnumLookup.lookup(QuestValueKind.class, textKey, QuestValueKind.NONE);
        String result = MiniQuestValues.getQuestExtraText(ed, g, q, q.getQuestId(), valueKind);        
        // If no extra text is produced, the key itself is used as the text.
        return result.isEmpty() ? textKey : result;
    }
    
    /**
     * Assigns one new quest to an entity, unless they have max quests.
     * @return the quest ID given, or -1 if no new quest was given.
     */
    public static int tryGiveNewQuest(Entity ed, Battle g) {
        int givenQuest = -1;
        // Gives nothing once the entity already holds its maximum number of quests.
        if (getActiveQuestCount(ed) < getMaxQuests(ed)) {
            QuestProgress nextQuest = pickNextQuest(ed, g);
            if (nextQuest != null) {
                startQuest(nextQuest, ed, g, "giveNewQuest");
                givenQuest = nextQuest.getQuestId();
            }
        }
        return givenQuest;
    }

    /**
     * Picks a weighted random quest among the available quests with the
     * best priority, or returns null if there is none.
     * 
     */
    public static QuestProgress pickNextQuest(Entity ed, Battle g) {
        List<int[]> quests = new ArrayList<int[]>();
        
        // Certain quests are held back depending on time
        boolean dailyRefreshBlock = getLatestDailyTime(ed) > previousRefreshTime();
        // Rails quests wait until miniQuestStartTime has passed.
        boolean waitForRails = ed.getCurrentDate().getTime() < miniQuestStartTime;
        
        // Collect the available quests with the best priority and their weights
        int totalWeight = 0;
        int lowestPriority = Integer.MAX_VALUE; // lower numbers are higher priority
        for (Integer qId : MiniQuestStats.getIds()) {
            if (qId != null && ed.getQuest(qId) == null) {
                int prio = MiniQuestStats.getPriority(qId);
                QuestCategory type = MiniQuestStats.getType(qId);
                // Using <= keeps quests that tie the best priority; a strictly better priority
                // starts a fresh list.
                if (prio <= lowestPriority &&
                        !(waitForRails && type == QuestCategory.RAILS) &&
                        !(dailyRefreshBlock && type == QuestCategory.DAILY) &&
                        isQuestAvailable(ed, g, qId)) {
                    if (prio < lowestPriority) {
                        totalWeight = 0;
                        lowestPriority = MiniQuestStats.getPriority(qId);
                        quests.clear();
                    }
                    // The quest's target doubles as its selection weight.
                    int weight = MiniQuestStats.getTarget(qId);
                    quests.add(new int[] { qId, weight });
                    totalWeight += weight;
                }
            }
        }
        // Ensure that quests are used in a fixed order for consistent random gen
        Collections.sort(quests, new QuestIdComparator());
        
        // Seed depends only on the player's data
        Random rand = new Random(ed.getSeed() + (getTotalCompleted(ed) * 113) + getActiveQuestCount(ed));

        // Choose one quest from all available quests based on their weights
        int chosenQuest = -1;
        if (totalWeight > 0) {
            // Example: weights 3 and 5 give w in 0..7; w 0–2 picks the first quest and 3–7 the
            // second.
            int w = rand.nextInt(totalWeight);
            for (int[] quest : quests) {
                w -= quest[1];
                if (w < 0) {
                    chosenQuest = quest[0];
                    break;
                }
            }
        }
        // If the random weights failed, still pick a quest if possible
        if (chosenQuest < 0 && !quests.isEmpty()) {
            chosenQuest = quests.get(0)[0];
        }

        // If nothing was chosen, -1 reaches createRandomQuest, which returns null when no quest
        // has that ID.
        return createRandomQuest(ed, g, chosenQuest, rand);
    }
        
    /**
     * Returns noon of the day that contains the given time.
     */
    private static long roundToHalfDay(long time) {
        // Example: 18:00 becomes 12:00 the same day; 06:00 also becomes 12:00 the same day.
        return time - ServerClock.timeOfDay(time) + TimeUnit.MILLISECONDS.convert(12, TimeUnit.HOURS);
    }

    private static long nextRefreshTime() {
        // Adding 12 hours before rounding gives today's noon before 12:00, then tomorrow's noon from
        // 12:00.
        return roundToHalfDay(ServerClock.now() + TimeUnit.MILLISECONDS.convert(12, TimeUnit.HOURS));
    }
    
    private static long previousRefreshTime() {
        // Subtracting 12 hours gives today's noon from 12:00 and yesterday's noon before it.
        return roundToHalfDay(ServerClock.now() - TimeUnit.MILLISECONDS.convert(12, TimeUnit.HOURS));
    }
    
    /**
     * Gives out new quests as long as possible,
     * within a single action context.
     */
    public static void refreshQuests(Entity ed, Battle g) {
        try {
            ActionQueue.beginAction(PlayerAction.UPDATE_MINI_QUESTS, ed.getSeed(), null, "");
            // Stops when tryGiveNewQuest returns -1, either at the cap or with no candidate left.
            while (tryGiveNewQuest(ed, g) >= 0) {
                // Repeat as long as quests get added
            }
            ActionQueue.commitAction();
        } catch (ClientErrorException ex) {
            ActionQueue.abortAction();
            EventBus.dispatchNow(new ValueEvent(ex));
        }
    }
    
    /**
     * Claims a quest's reward and marks it as complete.
     * Errors are reported through the event bus.
     */
    public static void completeQuest(Entity ed, Battle g, QuestProgress q) {
        try {
            ActionQueue.beginAction(PlayerAction.COMPLETE_MINI_QUEST, q.getQuestId(), null, "");
            finishQuest(q, ed, g);
            ActionQueue.commitAction();
        } catch (ClientErrorException ex) {
            ActionQueue.abortAction();
            EventBus.dispatchNow(new ValueEvent(ex));
        }
    }
    
    private static long getLatestDailyTime(Entity ed) {
        long result = 0;
        // Index -3 holds the last daily completion time; with no daily ever completed the result
        // stays 0.
        long latestDaily = ed.getStoredTime(-3);
        if (latestDaily != 0) {
            result = latestDaily;
            for (QuestProgress q : ed.getQuests()) {
                QuestCategory type = MiniQuestStats.getType(q.getQuestId());
                if (type == QuestCategory.DAILY) {
                    // A held daily started later than the last completion moves the block time
                    // forward.
                    result = Math.max(result, q.getStartTime());
                }
            }
        }
        return result;
    }

    /**
     * Creates a new quest with the indicated ID, returns null if quest ID does not exist.
     */
    public static QuestProgress createQuest(Entity ed, Battle g, int questId, String specifier) {
        if (!MiniQuestStats.hasQuest(questId)) {
            return null;
        }
        QuestProgress result = ed.createQuestProgress();
        result.setQuestId(questId);
        // The start time is used by getLatestDailyTime for dailies.
        result.setStartTime(ServerClock.now());
        result.setSource(specifier);
        return result;
    }
    
    /**
     * Creates a new quest with the indicated ID and a random specifier,
     * returns null if quest ID does not exist.
     */
    public static QuestProgress createRandomQuest(Entity ed, Battle g, int questId, Random rand) {
        if (!MiniQuestStats.hasQuest(questId)) {
            return null;
        }
        String specifier = "";
        switch (MiniQuestStats.getTextType(questId)) {
            case BUILDABLE_BUILDINGS: {
                // Collect buildings that are buildable at current level
                int hallLevel = g.getTownLevel();
                EnumSet<BuildingType> buildings = EnumSet.noneOf(BuildingType.class);
                for (BuildingType type : BuildingType.getValues()) {
                    BuildingType baseType = BuildingStats.getBaseType(type);
                    // Variant types count only when their base type is unlocked at this level and
                    // its full capacity is reachable.
                    if (type != baseType) {
                        if (BuildingStats.getLevelValue(baseType, hallLevel, null) > 0
                                && BuildingStats.getRequiredTownLevel(baseType, BuildingStats.getCapacity(baseType)) <= hallLevel) {
                            buildings.add(type);
                        }
                    }
                    else if (BuildingStats.getLevelValue(type, hallLevel, null) > 0) {
                        buildings.add(type);
                    }
                }
                // Pick random building type
                specifier = IterableUtils.getCollectionElement(buildings, rand.nextInt(buildings.size())).name();
                break;
            }
            case TRAINABLE_UNITS: {
                // Collect units that are trainable with player level
                int playerLevel = g.getPlayerLevel();
                EnumSet<UnitType> units = EnumSet.noneOf(UnitType.class);
                for (UnitType type : UnitType.getCachedValues()) {
                    int unlockLevel = UnitStats.getUnlockLevel(type);
                    if (playerLevel >= unlockLevel && unlockLevel > 0) {
                        units.add(type);
                    }
                }
                // Pick random unit type
                UnitType bestUnit = UnitType.KNIGHT;
                // With no unit unlocked the specifier falls back to KNIGHT.
                if (units.size() > 0) {
                    bestUnit = IterableUtils.getCollectionElement(units, rand.nextInt(units.size()));
                }
                specifier = bestUnit.name();
                break;
            }
            default:
                // No specifier wanted
                break;
        }
        return createQuest(ed, g, questId, specifier);
    }
    
    private static boolean isQuestAvailable(Entity ed, Battle g, int questId) {
        int previous = MiniQuestStats.getPreviousId(questId);
        // A chained quest needs at least one completion of its predecessor; 0 or less means no
        // predecessor.
        if (previous > 0 && getQuestCompletions(ed, previous) <= 0) {
            return false;
        }
        // Checks parameter names by quest ID, before any progress object exists.
        for (String paramId : MiniQuestStats.getParamNames(questId)) {
            Condition requirement = MiniQuestStats.getCondition(paramId);
            if (requirement == null) {
                log.warn("Quest requirement not found: " + paramId);
                return false;
            }
            if (!requirement.isMetForId(ed, g, questId)) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Check if requirements are met according to a quest's parameters,
     * returns false and dumps a warning if a parameter is not found.
     * 
     */
    public static boolean checkRequirementsWithWarnings(Entity ed, Battle g, QuestProgress q) {
        if (q.isCompleted()) {
            return true;
        }
        for (String param : MiniQuestStats.getParamValues(q.getQuestId())) {
            Condition requirement = MiniQuestStats.getCondition(param);
            if (requirement == null) {
                log.warn("Quest requirement not found: " + param);
                return false;
            }
            if (!requirement.isMet(ed, g, q)) {
                return false;
            }
        }
        return true;
    }

    public static int getActiveQuestCount(Entity ed) {
        return ed.getQuestCount();
    }
    
    public static int getMaxQuests(Entity ed) {
        boolean beforeQuestStart = ed.getCurrentDate().getTime() < miniQuestStartTime;
        // Three slots before rails start, or once the configured unlock quest has been completed;
        // otherwise two.
        if (beforeQuestStart || ed.getStoredCount(ItemInfoRegistry.getCountOf(GameConstant.THIRD_QUEST_UNLOCK_QUEST_ID)) > 0) {
            return 3;
        }
        return 2;
    }
    
    public static int getTotalCompleted(Entity ed) {
        // Negative indexes in stored counts hold totals: -1 all quests, -2 rails, -3 daily.
        return ed.getStoredCount(-1);
    }
    
    public static int getCompletedCount(Entity ed, QuestCategory type) {
        switch (type) {
            case RAILS:
                return ed.getStoredCount(-2);
            case DAILY:
                return ed.getStoredCount(-3);
        }
        return 0;
    }
    
    private static void recordCompletion(Entity ed, QuestCategory type, int questId, long completionTime) {
        // Record completion for this specific questId
        if (questId > 0) {
            // Quest IDs of zero or less are not counted individually, so they cannot overwrite the
            // negative total slots.
            ed.setStoredCount(questId, getQuestCompletions(ed, questId) + 1);
            ed.setStoredTime(questId, completionTime);
        }
        // Store totals for each completion type
        switch (type) {
            case RAILS:
                ed.setStoredCount(-2, getCompletedCount(ed, type) + 1);
                ed.setStoredTime(-2, completionTime);
                break;
            case DAILY:
                ed.setStoredCount(-3, getCompletedCount(ed, type) + 1);
                ed.setStoredTime(-3, completionTime);
                break;
        }
        // Store total quest count
        ed.setStoredCount(-1, getTotalCompleted(ed) + 1);
        ed.setStoredTime(-1, completionTime);
    }
    
    public static int getQuestCompletions(Entity ed, int questId) {
        return ed.getStoredCount(questId);
    }
    
    /**
     * Adds a quest to the player and starts watching for progress.
     */
    public static void startQuest(QuestProgress quest, Entity ed, Battle g, String reason) {
        if (quest != null) {
            // The quest is added before conditions reset, so resets see it as held.
            ed.addQuest(quest, reason);
            for (String param : MiniQuestStats.getParamValues(quest.getQuestId())) {
                Condition requirement = MiniQuestStats.getCondition(param);
                if (requirement != null) {
                    requirement.reset(ed, g, quest);
                }
            }
        }
    }

    /**
     * Claims a quest's reward and marks it as complete.
     * @throws ClientErrorException 
     */
    public static void finishQuest(QuestProgress quest, Entity ed, Battle g) throws ClientErrorException {
        // Check all the quest's condition parameters
        if (!checkRequirementsWithWarnings(ed, g, quest)) {
            // Rejects before any condition is finished or any reward is granted.
            throw new ClientErrorException(ErrorCode.MINI_QUEST_REQS_NOT_SATISFIED);
        }
        // Finish all condition parameters now, (units consumed, etc.)
        int qId = quest.getQuestId();
        for (String param : MiniQuestStats.getParamValues(qId)) {
            Condition requirement = MiniQuestStats.getCondition(param);
            if (requirement != null) {
                // Finishing may consume things such as units, so it runs only after every check
                // has passed.
                requirement.finish(ed, g, quest);
            }
        }
        QuestCategory questType = MiniQuestStats.getType(qId);
        // Grant reward to player
        ResourceType rewardResource = MiniQuestStats.getRewardType(qId);
        // The reward is capped by storage capacity for that resource.
        ResourceUtil.spendResourceCapped(ed, rewardResource, MiniQuestStats.getRewardAmount(qId), 
                ResourceProduction.getStorageCapacity(rewardResource, g), "MINI_QUEST_REWARD");
        
        // Update player data for this quest completion
        recordCompletion(ed, questType, qId, ServerClock.now());
        ed.removeQuestProgress(quest, "Complete");
        ed.logQuestEvent(quest, quest.isCompleted() ? "ForceComplete" : "Complete");
        
        // Give the player another quest to pick up
        while (tryGiveNewQuest(ed, g) >= 0) {
            // Repeat as long as quests get added
        }

        // Reschedule the refresh timer when the building flags allow it
        if (BuildingFlags.isActivated()) {
            scheduleRefresh(ed, g);
        }
    }
    
    public static void scheduleRefresh(final Entity ed, final Battle g) {
        if (getActiveQuestCount(ed) < getMaxQuests(ed)) {
            // Only one task is kept at a time; a pending one is not rescheduled.
            if (refreshTask == null) {
                long millis = ServerClock.now();
                // Fires five seconds after the next noon boundary.
                long refreshTime = nextRefreshTime() + 5000;
                NotificationManager.onNextTimeReached(refreshTime);
                refreshTask = new MiniQuestRefreshTask(ed, g);
                Timer.schedule(refreshTask, (refreshTime - millis) / 1000f);
            }
        }
        else if (refreshTask != null) {
            NotificationManager.onCleanup();
            refreshTask.cancel();
            refreshTask = null;
        }
    }
}
