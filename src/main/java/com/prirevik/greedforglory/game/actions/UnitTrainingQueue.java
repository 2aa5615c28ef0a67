/*
 * Static helpers that run each barracks' unit training queue: enqueueing with level, capacity and
 * iron checks, removing with refunds, timing units, completing them into free housing, finishing
 * with diamonds and planning retrains of lost units. A barracks' queue is the sequence returned by
 * getEffects(), getRemaining() is read as the start time of the head unit with 0 meaning no timer
 * runs, and advanceTime is used to move or clear that start. Player-facing entry points such as
 * trainUnits, untrainUnits, finishTraining, finishRetrain and queueLostUnits wrap their work in an
 * ActionQueue action, committing on success and rolling back and posting an error event on
 * ClientErrorException. Completed units are announced with EntityListEvent and add HOUSING_TRAINED
 * quest progress measured in housing.
 */
package com.prirevik.greedforglory.game.actions;

import com.badlogic.gdx.utils.Array;
import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.errors.ErrorCode;
import com.prirevik.greedforglory.game.ActionQueue;
import com.prirevik.greedforglory.game.BonusTimers;
import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.game.quest.MiniQuestManager;
import com.prirevik.greedforglory.game.quest.QuestGoalType;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.events.EntityListEvent;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.ValueEvent;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.KingdomBonusType;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.message.Perk;
import com.prirevik.greedforglory.message.QueueLostUnits;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.message.TimedEventType;
import com.prirevik.greedforglory.message.UnitQueueEntryMessage;
import com.prirevik.greedforglory.message.UnitSummaryMessage;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.common.collect.MapUtil;
import com.prirevik.common.util.ParseUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.Logger;

/**
 * 
 * Functions for managing the unit training queue
 */
public abstract class UnitTrainingQueue {

    /**
     * Used only to report and repair a barracks whose start time is set while its queue is empty.
     */
    private static final Logger log = Logger.getLogger(UnitTrainingQueue.class.getName());

    /**
     * Get the queued housing
     */
    public static int getQueuedHousing(PlayerState2 pb) {
        // Sums count times per-unit housing over every queue entry, so an empty queue gives 0.
        // Example: 3 units of housing 2 and 1 unit of housing 5 give 11.
        int housing = 0;
        for (UnitSummaryMessage u : pb.getEffects()) {
            housing += u.count * UnitStats.getHousing(u.type);
        }
        return housing;
    }

    /**
     * Enqueue the given units to the train queue immediately
     */
    public static void trainUnits(UnitType unitType, PlayerState2 barracks, Battle battle, Entity entity, int count) {
        try {
            // The action data is "type,count,0", matching the trainIndex 0 and isRetrain false
            // passed below, and ActionQueue.getActionTime() serves as now.
            ActionQueue.beginAction(PlayerAction.TRAIN_UNIT, barracks.getId(), null, unitType + "," + count + "," + 0);
            enqueueUnits(unitType, count, barracks, battle, entity, ActionQueue.getActionTime(), false, 0);
            ActionQueue.commitAction();
        } catch (ClientErrorException e) {
            // The action begun above is rolled back and the error is posted as an event instead of
            // being rethrown.
            ActionQueue.rollbackAction();
            EventBus.postError(new ValueEvent(e));
        }
    }

    /**
     * Queues count units of type at trainIndex. Outside retrain, the barracks level from
     * getIndex() must reach the unit's required level, and queued housing plus count times unit
     * housing must not exceed the queue capacity; e.g. queued 20, housing 5, count 3 gives 35,
     * which fails against a capacity of 30 with BARRACKS_FULL. The getTrainCost argument is
     * evaluated before addUnitToBarracks runs, so iron for all count units is spent before the
     * queue changes, and the per-unit price it returns becomes beginCount.
     */
    public static void enqueueUnits(UnitType type, int count, PlayerState2 barracks, Battle battle, Entity entity, long now, boolean isRetrain, int trainIndex)
            throws ClientErrorException {
        /*
         * If this is a retrain, the player may have untrained beyond the barracks capacity,
         * so the level and capacity checks are skipped.
         */
        if (!isRetrain) {
            int trainLevel = UnitStats.getBarracksLevel(type);
            if (barracks.getIndex() < trainLevel) {
                throw new ClientErrorException(ErrorCode.NEED_TO_UPGRADE_BARRACKS);
            }

            // Check to see if there is enough room in the barracks for this unit
            int totalHousing = getQueuedHousing(barracks) + UnitStats.getHousing(type) * count;
            if (totalHousing > BuildingStats.getQueueCapacity(barracks.getState(), barracks.getIndex())) {
                throw new ClientErrorException(ErrorCode.BARRACKS_FULL);
            }
        }

        // Pay for the units and add them to the barracks queue
        addUnitToBarracks(entity, barracks, type, count, trainIndex, now, getTrainCost(type, battle.getUnitLevel(type), entity, battle, count, false, isRetrain));

        // Count the units toward the retrain
        if (isRetrain) {
            // Only retrains add to the battle's retrain tally, after the units have been paid for
            // and queued.
            battle.addRetrainUnits(type, count);
        }
    }

    /**
     * Untrain the given units immediately
     */
    public static boolean untrainUnits(UnitType unitType, PlayerState2 barracks, Battle battle, Entity entity, int count) {
        // The action data is "type,1,count": exactly one unit is removed, and the count argument
        // is passed through as the trainIndex of removeUnits. The result stays false if the action
        // failed or the queue is left empty.
        boolean success = false;
        try {
            ActionQueue.beginAction(PlayerAction.UNTRAIN_UNIT, barracks.getId(), null, unitType + "," + 1 + "," + count);
            success = removeUnits(unitType, 1, barracks, battle, entity, ActionQueue.getActionTime(), count);
            ActionQueue.commitAction();
        } catch (ClientErrorException e) {
            ActionQueue.rollbackAction();
            EventBus.postError(new ValueEvent(e));
        }
        return success;
    }

    /**
     * Remove the units immediately, doesn't check the command
     */
    public static boolean removeUnits(UnitType type, int count, PlayerState2 barracks, Battle battle, Entity entity, long now, int trainIndex) {
        // The refund runs before removal, while the entries are still queued; getValueAt then
        // removes count units of type at trainIndex, and its int result decides whether the head
        // timer restarts.
        refundTrain(type, battle.getUnitLevel(type), entity, count, battle, barracks);
        int untrainIndex = barracks.getValueAt(type, count, trainIndex);
        // A result of 0 from getValueAt is treated as the head entry having changed; any other
        // result leaves the running timer as it is.
        boolean isBroken = untrainIndex == 0;
        boolean isAnotherUnitUpNext = false;
        // With nothing left queued the start is cleared and the elapsed value zeroed, so later
        // reads of getRemaining() see 0 and treat the barracks as idle.
        if (!barracks.getEffects().iterator().hasNext()) {
            barracks.advanceTime(0);
            barracks.setElapsed(0);
        } else {
            if (isBroken) {
                // Timing restarts at now with the train time of whatever entry now leads; the loop
                // reads only the first entry.
                barracks.advanceTime(now);
                for (UnitSummaryMessage unitEntry : barracks.getEffects()) {
                    barracks.setElapsed(getUnitTrainTime(entity, unitEntry.type, barracks, now));
                    break;
                }
            }
            // True whenever entries remain, whether or not the timer restarted.
            isAnotherUnitUpNext = true;
        }
        return isAnotherUnitUpNext;
    }

    /**
     * Get the time remaining on the unit currently training in the barracks, or 0 if the housing is full
     */
    public static long getRemainingTrainTime(PlayerState2 barracks, Battle battle, Entity entity, long now, boolean spaceIsFree, boolean getBackInTime) {
        // If we are getting the time back in time, make sure the queue is updated
        if (getBackInTime) {
            // Completing units first can shift this barracks' start time, so the start is read
            // only afterwards.
            completeFinishedUnits(battle, entity, now);
        }
        long trainStart = barracks.getRemaining();
        long timeRemaining = 0;
        // 0 is returned while the start is 0 or housing is full. Otherwise the result is start
        // plus head train time minus now, and it can be negative for an overdue head. Example:
        // start 1000, train time 300, now 1200 gives 100.
        if (trainStart != 0 && battle.getUsedHousing() < battle.getMaxHousing(entity)) {
            for (UnitSummaryMessage unitEntry : barracks.getEffects()) {
                long unitTrainTime = getUnitTrainTime(entity, unitEntry.type, barracks, trainStart);
                timeRemaining = (trainStart + unitTrainTime) - now;
                break;
            }
        }
        return timeRemaining;
    }

    /**
     * Remove the given units from the barracks queue and restart its timer
     */
    private static void applyQueueChanges(Entity entity, PlayerState2 barracks, Battle battle, List<UnitSummaryMessage> removedUnits, long now,
            long trainTimeWhenEmpty) {
        // Each removal takes from index 0, so removedUnits must list entries in head-first order,
        // as finishUnitsWithDiamonds builds them.
        for (UnitSummaryMessage removedUnit : removedUnits) {
            barracks.getValueAt(removedUnit.type, removedUnit.count, 0);
        }

        if (!barracks.getEffects().iterator().hasNext()) {
            barracks.advanceTime(0);
            barracks.setElapsed(0);
        } else {
            barracks.advanceTime(now);
            // -1 means derive the time from the new head entry at now; any other value is used
            // directly as the elapsed value.
            long trainTime = trainTimeWhenEmpty;
            if (trainTime == -1) {
                for (UnitSummaryMessage unitEntry : barracks.getEffects()) {
                    trainTime = getUnitTrainTime(entity, unitEntry.type, barracks, now);
                    break;
                }
            }
            barracks.setElapsed(trainTime);
        }

        // Quest progress counts housing, not units: 2 units of housing 5 add 10.
        for (UnitSummaryMessage unitEntry : removedUnits) {
            MiniQuestManager.addGoalProgress(entity, battle, QuestGoalType.HOUSING_TRAINED, unitEntry.count * UnitStats.getHousing(unitEntry.type));
        }

        // One event carries all removed units for this barracks.
        EventBus.post(new EntityListEvent(barracks, battle, removedUnits));
    }

    /**
     * Get the total time a unit queue will take to complete
     */
    public static long getQueueDuration(Entity entity, PlayerState2 barracks, long now) {
        // Sums, entry by entry, per-unit time times count, where each entry's time is computed at
        // now plus the time accumulated so far, so the getEnd() divisor is judged at each entry's
        // own projected start. The time the head has already run, now minus start, is then
        // subtracted. Example: 2 units at 100 then 1 at 50 give 250; started 30 ago gives 220. An
        // idle barracks gives 0.
        long trainStart = barracks.getRemaining();
        long queueTime = 0;
        if (trainStart != 0) {
            long endAt = 0;
            for (UnitSummaryMessage unitEntry : barracks.getEffects()) {
                long unitTime = getUnitTrainTime(entity, unitEntry.type, barracks, now + endAt);
                endAt += unitTime * unitEntry.count;
                queueTime = endAt;
            }
            queueTime -= now - trainStart;
        }
        return queueTime;
    }

    public static long getUnitTrainTime(Entity entity, UnitType t, PlayerState2 barracks, long now) {
        // Base time is divided as a long by 4 while getEnd() is after now, otherwise by 1; the
        // monolith perk multiplies by 0.9 and the artifact bonus by one minus its value, and the
        // float result is truncated to int. Example: base 600, getEnd() later than now, perk
        // active, bonus 0.1 gives 150 times about 0.81, about 121.5, returned as 121.
        long baseTrain = UnitStats.getTrainTime(t);
        int divFactor = ((barracks.getEnd() > now) ? 4 : 1);
        // Perks are synced against ServerClock.getTime(), not the now argument, on every call.
        MonolithPerks.syncPerks(entity, barracks.getBattle(), ServerClock.getTime());
        float monolithModifier = 1.0F;
        if (MonolithRewards.getAvailableBonuses(entity).contains(Perk.UNIT_PRODUCTION_FASTER)) {
            monolithModifier *= 0.9F;
        }
        float artifactModifier =
                1.0f - ArtifactHelper.getBonusValue(barracks.getBattle(), KingdomBonusType.REDUCE_TRAINING_TIME, t);
        return (int) ((baseTrain / divFactor) * (monolithModifier * artifactModifier));
    }

    public static void finishTraining(PlayerState2 barracks, Battle battle, Entity entity) {
        // The action data is the diamond cost returned by finishUnitsWithDiamonds, set before
        // commit.
        try {
            ActionQueue.beginAction(PlayerAction.FINISH_UNITS, barracks.getId(), null, null);
            ActionQueue.setCurrentActionData(Integer.toString(finishUnitsWithDiamonds(barracks, battle, entity, ActionQueue.getActionTime())));
            ActionQueue.commitAction();
        } catch (ClientErrorException e) {
            ActionQueue.rollbackAction();
            EventBus.postError(new ValueEvent(e));
        }
    }

    /**
     * Get the time until the units of this barracks fill the free housing
     */
    public static long getTimeUntilHousingFree(Battle battle, Entity entity, PlayerState2 pb, long now) {
        // Walks queued units one by one in queue order against the free housing. It returns as
        // soon as the next unit would overflow the housing, before adding that unit's time, or
        // right after a unit fills housing exactly. endAt starts at start minus now, so the head's
        // elapsed time is already deducted. Example: free 10, head started 40 ago, two units of
        // housing 5 and time 100: 60 after the first, 160 after the second, returned when housing
        // hits 0. An empty queue returns getRemaining() minus now.
        long totalTime = 0;
        int currentHousing = battle.getMaxHousing(entity) - battle.getUsedHousing();
        long endAt = pb.getRemaining() - now;
        for (UnitSummaryMessage unitEntry : pb.getEffects()) {
            int housingHave = UnitStats.getHousing(unitEntry.type);
            for (int i = 0; i < unitEntry.count; i++) {
                currentHousing -= housingHave;
                if (currentHousing < 0) {
                    return endAt;
                }
                // Each unit's time is computed at its own projected start, now plus totalTime.
                long unitTime = getUnitTrainTime(entity, unitEntry.type, pb, now + totalTime);
                endAt += unitTime;
                totalTime += unitTime;
                if (currentHousing == 0) {
                    return endAt;
                }
            }
        }
        return endAt;
    }

    /**
     * Same walk as getTimeUntilHousingFree, but it also collects the units that fit, grouped per
     * queue entry, so the last entry can be taken only in part. Example: free housing 8, entries
     * A×3 at housing 2 and B×2 at housing 4: all three A fit, using 6, the first B overflows, so
     * A×3 is finished and B stays queued.
     */
    public static int finishUnitsWithDiamonds(PlayerState2 barracks, Battle battle, Entity entity, long now) {
        long totalTime = 0;
        int currentHousing = battle.getMaxHousing(entity) - battle.getUsedHousing();
        long endAt = barracks.getRemaining() - now;
        List<UnitSummaryMessage> finishedUnits = new LinkedList<UnitSummaryMessage>();
        loop: for (UnitSummaryMessage unitEntry : barracks.getEffects()) {
            int housingHave = UnitStats.getHousing(unitEntry.type);
            UnitSummaryMessage finishedUnit = null;
            for (int i = 0; i < unitEntry.count; i++) {
                currentHousing -= housingHave;
                if (currentHousing < 0) {
                    break loop;
                }
                long unitTime = getUnitTrainTime(entity, unitEntry.type, barracks, now + totalTime);
                endAt += unitTime;
                totalTime += unitTime;
                if (finishedUnit == null) {
                    finishedUnit = new UnitSummaryMessage();
                    finishedUnit.type = unitEntry.type;
                    finishedUnits.add(finishedUnit);
                }
                finishedUnit.count++;
                if (currentHousing == 0) {
                    break loop;
                }
            }
        }
        // The diamond price is based on endAt, the time until the collected units would be done;
        // no diamonds are spent when it is 0 or less.
        int finishCost = BuildingTimes.getFinishDiamondCost(entity, null, endAt);
        if (finishCost > 0) {
            ResourceUtil.spendResource(entity, ResourceType.DIAMONDS, finishCost, new String[] {"finish units"});
        }
        // The collected units are removed from the head and the timer restarted after payment; -1
        // lets applyQueueChanges derive the next head's time.
        applyQueueChanges(entity, barracks, battle, finishedUnits, now, -1);
        return finishCost;
    }

    /**
     * Get the cost to train the given number of units of the given type where the tech is at the given level
     */
    public static int getTrainCost(UnitType type, int level, Entity entity, Battle battle, int count, boolean useDiamonds, boolean isRetrain) {
        // The artifact reduction is applied and rounded first, then the monolith perk takes 15%
        // off and the result is rounded again; iron for count units is spent and the per-unit
        // price is returned. Example: base 100, reduction 0.2 gives 80, perk gives 68; count 3
        // spends 204 and returns 68.
        float reductionRate = ArtifactHelper.getBonusValue(battle, KingdomBonusType.REDUCE_TRAINING_COST, type);
        float baseIrons = Math.round((1 - reductionRate) * UnitStats.getIronCost(type, level));
        MonolithPerks.syncPerks(entity, battle, ServerClock.getTime());
        int numIrons = Math.round(MonolithRewards.getAvailableBonuses(entity).contains(Perk.UNIT_PRODUCTION_CHEAPER)
                ? baseIrons * 0.85F : baseIrons);
        // The reason strings record train or retrain, the type name and the level.
        ResourceUtil.spendResourceChecked(entity, ResourceType.IRON, numIrons * count, useDiamonds, new String[] {isRetrain ? "retrain" : "train", type.name(),
                Integer.toString(level)});
        return numIrons;
    }

    public static void refundTrain(UnitType type, int level, Entity entity, int count, Battle battle, PlayerState2 barracks) {
        // The per-unit refund is the value getValue(type) returns, or the current iron cost at
        // level when that value is negative; retrainUnits passes -1 as beginCount to
        // addUnitToBarracks.
        int refund = barracks.getValue(type);
        refund = (refund < 0) ? UnitStats.getIronCost(type, level) : refund;
        refund *= count;

        // Iron is capped at storage capacity, so any refund above it is lost: capacity 1000, iron
        // 950 and a refund of 136 leave 1000.
        entity.setIron(Math.min(ResourceProduction.getStorageCapacity(ResourceType.IRON, battle), refund + entity.getIron()),
                "refund train", type.name(), Integer.toString(level));
    }

    /**
     * Picks the WAR_CAMP building with the most unused housing, measured as housing capacity minus
     * the housing of units assigned to it. Because only strictly smaller space is skipped, a later
     * building with equal space replaces an earlier one. Returns null when the battle has no
     * WAR_CAMP.
     */
    public static PlayerState2 findBestBarracks(BarracksBuilding barracks, Battle battle) {
        PlayerState2 top = null;
        int maxSpace = Integer.MIN_VALUE;
        for (PlayerState2 pb : battle.getBuildings()) {
            if (pb.getState() != BuildingType.WAR_CAMP) {
                continue;
            }
            int housingUsed = countUnitsForBarracks(pb, battle);
            int thisSpace = BuildingStats.getHousingCapacity(pb.getState(), pb.getIndex()) - housingUsed;
            if (thisSpace < maxSpace) {
                continue;
            }
            maxSpace = thisSpace;
            top = pb;
        }

        return top;
    }

    /**
     * Adds the housing of each unit in battle.getUnits() whose getTrainTime() equals this
     * building's id.
     */
    public static int countUnitsForBarracks(PlayerState2 pb, Battle battle) {
        int housingUsed = 0;
        for (BarracksBuilding barrack : battle.getUnits()) {
            housingUsed += ((barrack.getTrainTime() == pb.getId()) ? UnitStats.getHousing(barrack.getUnitType()) : 0);
        }
        return housingUsed;
    }

    /**
     * Update the training queue, complete finished units and reduce times
     */
    public static void updateQueues(Battle battle, Entity entity, long now) {
        // Finish all completed units that fit in the housing
        completeFinishedUnits(battle, entity, now);
        // Then move the start of any overdue unit so that it ends now
        for (PlayerState2 barracks : getBarracks(battle)) {
            // Only the head unit is checked. Example: start 100, train time 50, now 500 moves the
            // start to 450, so the head reads as finishing exactly now.
            long trainStart = barracks.getRemaining();
            if (trainStart != 0) {
                for (UnitSummaryMessage unitEntry : barracks.getEffects()) {
                    long trainTime = getUnitTrainTime(entity, unitEntry.type, barracks, trainStart);
                    if (trainStart + trainTime < now) {
                        barracks.advanceTime(now - trainTime);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Complete the finished units
     */
    private static void completeFinishedUnits(Battle battle, Entity entity, long now) {
        // Complete units while there is free housing space
        int currentHousing = battle.getUsedHousing();
        // Used and max housing are read once; currentHousing is then tracked locally as units
        // complete.
        int maxHousing = battle.getMaxHousing(entity);
        if (currentHousing < maxHousing) {
            // Grab the barracks queues
            Array<PlayerState2> playerStates = getBarracks(battle);
            // Loop through barracks and complete units until the space is filled
            while (currentHousing < maxHousing) {
                // Each round scans every barracks' head unit and picks the earliest finish that
                // still fits the free housing; a head that does not fit is passed over, so a
                // later-finishing smaller unit can enter first.
                long bestTrainTime = Long.MAX_VALUE;
                PlayerState2 bestBarracks = null;
                UnitSummaryMessage bestUnitEntry = null;
                for (PlayerState2 barracks : playerStates) {
                    long trainStart = barracks.getRemaining();
                    
                    // Check to make sure there is time on the barracks and don't let a problem stop anything
                    if (trainStart != 0) {
                        Iterator<UnitSummaryMessage> iterator = barracks.getEffects().iterator();

                        // Problem check, if there is not a first unit the trainStart should be set to 0 not something random
                        if (!iterator.hasNext()) {
                            log.warning("updateQueues: Correcting Problem. Barracks has a trainStartTime != 0 but its unitQueue is empty. " + barracks);
                            barracks.advanceTime(0);
                            continue;
                        }

                        UnitSummaryMessage unitEntry = iterator.next();
                        // Train time is judged at the barracks' start, so the getEnd() divisor
                        // applies only if that start is before getEnd().
                        long trainTime = getUnitTrainTime(entity, unitEntry.type, barracks, trainStart);

                        // Check to make sure the unit queues up correctly and doesn't exceed the housing space
                        if (trainStart + trainTime < bestTrainTime
                                && (currentHousing + UnitStats.getHousing(unitEntry.type)) <= maxHousing) {
                            bestTrainTime = trainStart + trainTime;
                            bestBarracks = barracks;
                            bestUnitEntry = unitEntry;
                        }
                    }
                }
                // Stop once no unit has finished by now
                if (bestTrainTime > now || bestBarracks == null) {
                    // A null bestBarracks means no head unit fits the remaining housing.
                    return;
                }

                // Housing is counted before the completion, so a failed action still uses up its
                // slot in this loop.
                currentHousing += UnitStats.getHousing(bestUnitEntry.type);

                // With BuildingFlags.isOverrideEnabled() true, completions run without an action;
                // otherwise each single unit is its own COMPLETE_UNITS action.
                if (BuildingFlags.isOverrideEnabled()) {
                    completeUnit(entity, bestBarracks, bestUnitEntry.type);
                } else {
                    try {
                        ActionQueue.beginAction(PlayerAction.COMPLETE_UNITS, bestBarracks.getId(), null, null);
                        completeUnit(entity, bestBarracks, bestUnitEntry.type);
                        ActionQueue.commitAction();
                    } catch (ClientErrorException e) {
                        ActionQueue.rollbackAction();
                        EventBus.postError(new ValueEvent(e));
                    }
                }
            }
        }
    }

    /**
     * Complete the finished unit
     */
    private static void completeUnit(Entity entity, PlayerState2 barracks, UnitType ut) {
        // Removes one unit of ut at index 0; the only caller passes the head entry's type.
        barracks.getValueAt(ut, 1, 0);

        if (!barracks.getEffects().iterator().hasNext()) {
            barracks.advanceTime(0);
            barracks.setElapsed(0);
        } else {
            // The next unit starts when the previous one finished, not now: the start moves
            // forward by the completed unit's train time, so several overdue units can complete in
            // one call. Example: start 100, time 50 gives a new start of 150.
            barracks.advanceTime(getUnitTrainTime(entity, ut, barracks, barracks.getRemaining()) + barracks.getRemaining());
        }

        UnitSummaryMessage finishedUnit = new UnitSummaryMessage();
        finishedUnit.count = 1;
        finishedUnit.type = ut;
        List<UnitSummaryMessage> finishedUnits = new ArrayList<UnitSummaryMessage>(1);
        finishedUnits.add(finishedUnit);
        MiniQuestManager.addGoalProgress(entity, barracks.getBattle(), QuestGoalType.HOUSING_TRAINED, UnitStats.getHousing(ut));
        EventBus.post(new EntityListEvent(barracks, barracks.getBattle(), finishedUnits));
    }

    /**
     * Get whether there is a unit queued in the given barracks which can not enter any time before now because of housing space
     */
    public static boolean isUnitStalledOnHousing(Entity entity, Building barracks, long now) {
        // Stalled means the head's start plus its train time is already before now; housing is not
        // read here. Like completeFinishedUnits, it clears a start that has no queue behind it.
        long trainStart = barracks.getRemaining();
        boolean isStalled = false;
        if (trainStart != 0) {
            Iterator<UnitSummaryMessage> iterator = barracks.getEffects().iterator();
            // Problem check, if there is not a first unit the trainStart should be set to 0 not something random
            if (!iterator.hasNext()) {
                log.warning("hasUnitStalledOnHousingSpace: Correcting Problem. Barracks has a trainStartTime != 0 but its unitQueue is empty. "
                        + barracks);
                barracks.advanceTime(0);
            } else {
                long trainTime = getUnitTrainTime(entity, iterator.next().type, barracks, trainStart);
                isStalled = trainStart + trainTime < now;
            }
        }
        return isStalled;
    }

    /**
     * Simulate the barracks queues until the housing is full and get the resulting train start of the given barracks,
     * or the time the last simulated unit completes
     */
    public static long getTimeToFreeSpace(Battle battle, Entity entity, PlayerState2 highPriority) {
        // Returns 0 when housing is already full.
        int currentHousing = battle.getUsedHousing();
        int maxHousing = battle.getMaxHousing(entity);
        if (currentHousing >= maxHousing) {
            return 0;
        }
        // Simulated start times and queues are kept per barracks in getBarracks order; the queues
        // hold copyUnitEntry results, whose counts the loop below decrements.
        Map<PlayerState2, Long> trainStartMap = new LinkedHashMap<PlayerState2, Long>();
        Map<PlayerState2, Queue<UnitSummaryMessage>> unitQueueMap = new LinkedHashMap<PlayerState2, Queue<UnitSummaryMessage>>();
        for (PlayerState2 barracks : getBarracks(battle)) {
            long trainStart = barracks.getRemaining();
            if (trainStart != 0 && barracks.getEffects().iterator().hasNext()) {
                Queue<UnitSummaryMessage> unitQueue = new LinkedList<UnitSummaryMessage>();
                for (UnitSummaryMessage unitEntry : barracks.getEffects()) {
                    unitQueue.add(copyUnitEntry(unitEntry));
                }
                unitQueueMap.put(barracks, unitQueue);
                trainStartMap.put(barracks, trainStart);
            }
        }

        // If no barracks are queued, return 0, there is no time
        if (unitQueueMap.isEmpty()) {
            return 0;
        }
        
        // Go through the queue
        long currentTime = 0;
        // Each round advances the barracks whose head would finish earliest among those that still
        // fit, mirroring completeFinishedUnits on the simulated queues.
        while (true) {
            long minTime = Long.MAX_VALUE;
            PlayerState2 barracks = null;
            for (Map.Entry<PlayerState2, Queue<UnitSummaryMessage>> barrack : unitQueueMap.entrySet()) {
                PlayerState2 p = barrack.getKey();
                UnitSummaryMessage ue = barrack.getValue().peek();
                if (ue != null) {
                    long unitTime = getUnitTrainTime(entity, ue.type, p, trainStartMap.get(p));
                    boolean spotOnHousing = currentHousing + UnitStats.getHousing(ue.type) <= maxHousing;
                    long time = trainStartMap.get(p) + unitTime;
                    if (time < minTime && spotOnHousing) {
                        minTime = time;
                        barracks = p;
                    }
                }
            }
            // Make sure we completed a round, exit the loop even if the housing isn't totally full
            if (barracks == null) {
                break;
            }
            
            // Update the barracks train start times
            Queue<UnitSummaryMessage> unitQueue = unitQueueMap.get(barracks);
            UnitSummaryMessage ue = unitQueue.peek();
            long trainStart = trainStartMap.get(barracks);
            long unitTime = getUnitTrainTime(entity, ue.type, barracks, trainStart);
            long time = trainStart + unitTime;
            // Grab the currentTime to return
            trainStartMap.put(barracks, time);
            // The simulated next unit in that barracks starts when this one ends; currentTime
            // keeps the latest completion for the fallback result.
            currentTime = time;
            
            currentHousing += UnitStats.getHousing(ue.type);
            
            // An entry leaves the simulated queue once its count runs out, so the next peek sees
            // the following entry.
            if (--ue.count == 0) {
                unitQueue.poll();
            }
            
            // Exit when everything fits
            if (currentHousing >= maxHousing) {
                break;
            }
        }
        
        // Return the time to free that the interested highPriority barracks needs
        if (highPriority != null) {
            // The result is an absolute time: highPriority's simulated start after the run, or its
            // original start if it never advanced; a null highPriority or one without a queue
            // falls back to the last completion time.
            Long t = trainStartMap.get(highPriority);
            if (t != null) {
                return t;
            }
        }
        return currentTime;
    }

    /**
     * Sums iron for retraining the given units without spending it, skipping untrainable types.
     * The 15% perk is applied to each entry's total before rounding. Example: cost 100, no
     * reduction, 3 units with the perk give 255.
     */
    public static int getRetrainCost(List<UnitSummaryMessage> addUnits, Battle battle, Entity entity) {
        int totalCost = 0;
        for (UnitSummaryMessage unitAdd : addUnits) {
            if (UnitStats.isUntrainable(unitAdd.type)) {
                continue;
            }
            float reductionRate = ArtifactHelper.getBonusValue(battle, KingdomBonusType.REDUCE_TRAINING_COST, unitAdd.type);
            int unitIronCost = Math.round((1.0f - reductionRate) * UnitStats.getIronCost(unitAdd.type, battle.getUnitLevel(unitAdd.type)));
            float actualCost = unitAdd.count * unitIronCost;
            if (MonolithRewards.getAvailableBonuses(entity).contains(Perk.UNIT_PRODUCTION_CHEAPER)) {
                actualCost *= 0.85F;
            }
            totalCost += Math.round(actualCost);
        }
        return totalCost;
    }

    /**
     * Pending actions are flushed before a QUEUE_LOST_UNITS action is begun on the battle. The
     * retrain runs in mode 1, and the action id is read before commit so the request sent through
     * game.getClient() carries it with the action time, the requested units and one entry per lost
     * unit summary per building id. lostUnits must not be null, as it is iterated here. Nothing is
     * sent when a ClientErrorException occurs.
     */
    public static void queueLostUnits(List<UnitSummaryMessage> units, Map<Long, Iterable<UnitSummaryMessage>> lostUnits, Battle battle, Entity entity,
            MainGame game) {
        ActionQueue.flushPendingActions();
        try {
            ActionQueue.beginAction(PlayerAction.QUEUE_LOST_UNITS, battle.getId(), null, null);
            long now = ActionQueue.getActionTime();
            retrainUnits(units, lostUnits, battle, entity, now, 1);
            int actionId = ActionQueue.getActionId();
            ActionQueue.commitAction();

            QueueLostUnits request = new QueueLostUnits();
            request.actionId = actionId;
            request.time.setTime(now);
            request.units = units;
            request.mode = 1;
            
            for (Map.Entry<Long, Iterable<UnitSummaryMessage>> buildingEntry : lostUnits.entrySet()) {
                for (UnitSummaryMessage unitEntry : buildingEntry.getValue()) {
                    request.queuedUnits.add(createLostUnitEntry(buildingEntry.getKey(), unitEntry));
                }
            }
            
            game.getClient().send(request);
        } catch (ClientErrorException e) {
            ActionQueue.rollbackAction();
            EventBus.postError(new ValueEvent(e));
        }
    }

    /**
     * Pairs a building id with one of its unit summaries; the summary object is shared, not
     * copied.
     */
    private static UnitQueueEntryMessage createLostUnitEntry(long buildingId, UnitSummaryMessage um) {
        UnitQueueEntryMessage msg = new UnitQueueEntryMessage();
        msg.buildingId = buildingId;
        msg.unitSummary = um;
        return msg;
    }

    /**
     * Retrain the given units into the queue
     */
    public static void retrainUnits(List<UnitSummaryMessage> units, Map<Long, Iterable<UnitSummaryMessage>> lostUnits, Battle battle, Entity entity,
            long now, int mode) {
        // Clear the retrain queue, then pay for the units and count them toward the retrain
        battle.setRetrainQueue(Collections.<UnitSummaryMessage> emptyList());
        // Every requested unit is paid for at retrain price and counted before any placement
        // decision.
        for (UnitSummaryMessage unitAdd : units) {
            getTrainCost(unitAdd.type, battle.getUnitLevel(unitAdd.type), entity, battle, unitAdd.count, false, true);
            battle.addRetrainUnits(unitAdd.type, unitAdd.count);
        }

        // Snapshot of the queues before anything is added, used at the end to count, per type,
        // lost units missing from them.
        Map<Long, Iterable<UnitSummaryMessage>> currentQueuedUnits = getQueuedUnitsByBarracks(battle);

        // Requested counts are merged per type; the TreeMap orders types by
        // UnitRequirementComparator, which fixes the order in which types are placed below.
        Map<UnitType, Integer> unitGoals = new TreeMap<UnitType, Integer>(new UnitRequirementComparator());
        for (UnitSummaryMessage unitAdd : units) {
            Integer unitGoal = unitGoals.get(unitAdd.type);
            if (unitGoal == null) {
                unitGoal = 0;
            }
            unitGoal += unitAdd.count;
            unitGoals.put(unitAdd.type, unitGoal);
        }

        Array<PlayerState2> sortedBarracks = getBarracks(battle);
        // getBarracks returns a new Array, so sorting it does not reorder the battle's buildings.
        sortedBarracks.sort(new ResearchQueueComparator());

        Map<PlayerState2, List<UnitSummaryMessage>> barracksQueueDeltas = new LinkedHashMap<PlayerState2, List<UnitSummaryMessage>>();
        // Lost units go back first to the barracks they are listed under in lostUnits. Each pass
        // takes at most one unit per lost entry whose type still has a goal, and passes repeat
        // until one takes nothing. Example: a goal of 3 archers and a barracks that lost 5 archers
        // in one entry yields one per pass, 3 in all, and the archer goal is removed. These deltas
        // are held back and queued after rebalancing.
        if (lostUnits != null) {
            boolean updated = true;
            while (updated) {
                updated = false;
                for (PlayerState2 barracks : sortedBarracks) {
                    Iterable<UnitSummaryMessage> queuedUnits = lostUnits.get(barracks.getId());
                    if (queuedUnits == null) {
                        continue;
                    }
                    for (UnitSummaryMessage unitEntry : queuedUnits) {
                        Integer goal = unitGoals.get(unitEntry.type);
                        if (goal == null) {
                            continue;
                        }
                        if (goal == 1) {
                            unitGoals.remove(unitEntry.type);
                        } else {
                            goal--;
                            unitGoals.put(unitEntry.type, goal);
                        }

                        List<UnitSummaryMessage> addedCounts = barracksQueueDeltas.get(barracks);
                        if (addedCounts == null) {
                            addedCounts = new LinkedList<UnitSummaryMessage>();
                            barracksQueueDeltas.put(barracks, addedCounts);
                        }
                        boolean found = false;
                        for (UnitSummaryMessage addedCount : addedCounts) {
                            if (addedCount.type == unitEntry.type) {
                                addedCount.count++;
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            UnitSummaryMessage addedCount = new UnitSummaryMessage();
                            addedCount.type = unitEntry.type;
                            addedCount.count = 1;
                            addedCounts.add(addedCount);
                        }
                        updated = true;
                    }
                }
            }
        }

        // Find the optimal initial locations for all unit types
        Map<PlayerState2, Set<UnitType>> barracksSpecialization = new LinkedHashMap<PlayerState2, Set<UnitType>>();
        Map<PlayerState2, Long> barracksQueueLengths = new LinkedHashMap<PlayerState2, Long>();
        Map<PlayerState2, Map<UnitType, Integer>> barracksUnits = new LinkedHashMap<PlayerState2, Map<UnitType, Integer>>();
        // For each barracks, the types already queued mark it as specialized, the queue length is
        // plain base train time times count with no modifiers, and unitCounts holds the number of
        // entries of each type minus one, e.g. two separate archer entries give 1.
        for (PlayerState2 barracks : sortedBarracks) {
            Set<UnitType> specialization = new HashSet<UnitType>();
            barracksSpecialization.put(barracks, specialization);
            long queueTimeLength = 0;
            Map<UnitType, Integer> unitCounts = new LinkedHashMap<UnitType, Integer>();
            barracksUnits.put(barracks, unitCounts);
            for (UnitSummaryMessage unitEntry : barracks.getEffects()) {
                specialization.add(unitEntry.type);
                long trainTime = UnitStats.getTrainTime(unitEntry.type);
                trainTime *= unitEntry.count;
                queueTimeLength += trainTime;

                Integer count = unitCounts.get(unitEntry.type);
                if (count == null) {
                    count = -1;
                }
                count++;
                unitCounts.put(unitEntry.type, count);
            }
            barracksQueueLengths.put(barracks, queueTimeLength);
        }

        Map<PlayerState2, Map<UnitType, Integer>> barracksQueueTargets = new LinkedHashMap<PlayerState2, Map<UnitType, Integer>>();
        Map<PlayerState2, Set<UnitType>> barracksTypeChecked = new LinkedHashMap<PlayerState2, Set<UnitType>>();
        // Types are placed in goal order. A type goes to every barracks already queueing it; if
        // none does, it goes whole to the non-specialized barracks of sufficient level with the
        // shortest base queue, the first one winning ties. If neither exists, the type is queued
        // nowhere.
        for (Map.Entry<UnitType, Integer> unitGoal : unitGoals.entrySet()) {
            UnitType type = unitGoal.getKey();
            int count = unitGoal.getValue();
            int minLevel = UnitStats.getBarracksLevel(type);
            List<PlayerState2> specializedBarracks = new ArrayList<PlayerState2>(barracksSpecialization.size());
            PlayerState2 bestNonSpecBarracks = null;
            long bestNonSpecBarracksIdleTime = Long.MAX_VALUE;
            for (Map.Entry<PlayerState2, Set<UnitType>> barracksSpecEntry : barracksSpecialization.entrySet()) {
                PlayerState2 barracks = barracksSpecEntry.getKey();
                Set<UnitType> specializations = barracksSpecEntry.getValue();
                if (specializations.contains(type)) {
                    specializedBarracks.add(barracks);
                } else if (barracks.getIndex() >= minLevel) {
                    // Only touch a non-specialized barracks if it's at the required barracks level
                    long idleTime = barracksQueueLengths.get(barracks);
                    if (idleTime < bestNonSpecBarracksIdleTime) {
                        bestNonSpecBarracksIdleTime = idleTime;
                        bestNonSpecBarracks = barracks;
                    }
                }
            }

            if (!specializedBarracks.isEmpty()) {
                // The count is split evenly and the remainder goes one each to the first barracks.
                // Example: 7 units over 3 barracks gives 3, 2, 2.
                int averageTrainCount = (int) Math.floor(count / (float) specializedBarracks.size());
                int leftover = count - averageTrainCount * specializedBarracks.size();

                for (PlayerState2 barracks : specializedBarracks) {
                    int queueTrainCount = averageTrainCount;
                    if (leftover > 0) {
                        queueTrainCount++;
                    }
                    leftover--;
                    // The index for this type grows by one from the value in barracksUnits; with
                    // no value it starts at 0 in mode 0 and at -1 otherwise, giving 1 or 0 after
                    // the increment.
                    Integer dupTypeIndex = barracksUnits.get(barracks).get(type);
                    if (dupTypeIndex == null) {
                        dupTypeIndex = mode == 0 ? 0 : -1;
                    }
                    dupTypeIndex++;
                    barracksUnits.get(barracks).put(type, dupTypeIndex);

                    // typeChecked marks types already given an index in this barracks, so
                    // rebalancing and re-adding do not raise it again.
                    Set<UnitType> typeChecked = barracksTypeChecked.get(barracks);
                    if (typeChecked == null) {
                        typeChecked = new HashSet<UnitType>();
                        barracksTypeChecked.put(barracks, typeChecked);
                    }
                    typeChecked.add(type);

                    // -1 goes in as the stored price and the base queue length grows by plain
                    // train time; the target records how many units this call placed here, and
                    // only those may be moved by rebalancing.
                    addUnitToBarracks(entity, barracks, type, queueTrainCount, dupTypeIndex, now, -1);
                    barracksQueueLengths.put(barracks, (barracksQueueLengths.get(barracks) + queueTrainCount * UnitStats.getTrainTime(type)));
                    Map<UnitType, Integer> queueTarget = barracksQueueTargets.get(barracks);
                    if (queueTarget == null) {
                        queueTarget = new LinkedHashMap<UnitType, Integer>();
                        barracksQueueTargets.put(barracks, queueTarget);
                    }
                    queueTarget.put(type, queueTrainCount);
                }
            } else if (bestNonSpecBarracks != null) {
                Integer dupTypeIndex = barracksUnits.get(bestNonSpecBarracks).get(type);
                if (dupTypeIndex == null) {
                    dupTypeIndex = mode == 0 ? 0 : -1;
                }
                dupTypeIndex++;
                barracksUnits.get(bestNonSpecBarracks).put(type, dupTypeIndex);

                Set<UnitType> typeChecked = barracksTypeChecked.get(bestNonSpecBarracks);
                if (typeChecked == null) {
                    typeChecked = new HashSet<UnitType>();
                    barracksTypeChecked.put(bestNonSpecBarracks, typeChecked);
                }
                typeChecked.add(type);

                addUnitToBarracks(entity, bestNonSpecBarracks, type, count, dupTypeIndex, now, -1);
                barracksQueueLengths.put(bestNonSpecBarracks, (barracksQueueLengths.get(bestNonSpecBarracks) + count * UnitStats.getTrainTime(type)));
                Map<UnitType, Integer> queueTarget = barracksQueueTargets.get(bestNonSpecBarracks);
                if (queueTarget == null) {
                    queueTarget = new LinkedHashMap<UnitType, Integer>();
                    barracksQueueTargets.put(bestNonSpecBarracks, queueTarget);
                }
                queueTarget.put(type, count);
            }
        }

        // Rebalance the unit queues
        int counter = 0;
        // Each round moves at most one unit and restarts, and the cap bounds the number of rounds.
        final int maxRebalanceCount = 10000;
        mainLoop: while (counter < maxRebalanceCount) {
            counter++;

            for (PlayerState2 barracks : sortedBarracks) {
                // Lengths are recomputed with modifiers each round via getQueueDuration, replacing
                // the base estimates.
                long queueDuration = getQueueDuration(entity, barracks, now);
                barracksQueueLengths.put(barracks, queueDuration);
                if (barracksQueueTargets.get(barracks) == null) {
                    barracksQueueTargets.put(barracks, new LinkedHashMap<UnitType, Integer>());
                }
            }

            // Move single units from longer queues into shorter ones
            for (Map.Entry<PlayerState2, Long> shortestQueueEntry : MapUtil.sortByValue(barracksQueueLengths, true)) {
                PlayerState2 shortestBarracks = shortestQueueEntry.getKey();
                long shortestQueueTime = shortestQueueEntry.getValue();

                long timeToFreeSpace = getTimeToFreeSpace(battle, entity, shortestBarracks);
                if (shortestQueueTime > timeToFreeSpace) {
                    break;
                }

                // Longest queues are tried first as donors; only those longer than the receiver
                // qualify, and their entries are scanned from the tail so the last queued units
                // move first.
                for (Map.Entry<PlayerState2, Long> longestQueueEntry : MapUtil.sortByValue(barracksQueueLengths, false)) {
                    PlayerState2 longestBarracks = longestQueueEntry.getKey();
                    long longestQueueTime = longestQueueEntry.getValue();

                    if (longestQueueTime <= shortestQueueTime) {
                        continue;
                    }

                    Array<UnitSummaryMessage> units2 = new Array<UnitSummaryMessage>();
                    for (UnitSummaryMessage unitEntry : longestBarracks.getEffects()) {
                        units2.add(unitEntry);
                    }
                    Map<UnitType, Integer> queueTargets = barracksQueueTargets.get(longestBarracks);
                    units2.reverse();
                    for (UnitSummaryMessage unitEntry : units2) {
                        // Only types with a remaining target in the donor can move; a move lowers
                        // the donor's target without raising the receiver's, so each move uses up
                        // one unit this call placed.
                        Integer queueTarget = queueTargets.get(unitEntry.type);
                        if (queueTarget == null) {
                            continue;
                        }

                        long unitTrainTime = UnitStats.getTrainTime(unitEntry.type);

                        // A unit moves when that narrows the gap: receiver plus unit time must be
                        // below donor minus unit time, or equal to it when mode is above 0, and
                        // the receiver must meet the unit's barracks level. Example: 100 and 400
                        // with a 120 unit gives 220 against 280, so it moves; with 150 both sides
                        // are 250, which moves only in mode above 0.
                        if ((shortestQueueTime + unitTrainTime < longestQueueTime - unitTrainTime
                                || (mode > 0 && shortestQueueTime + unitTrainTime == longestQueueTime - unitTrainTime))
                                && shortestBarracks.getIndex() >= UnitStats.getBarracksLevel(unitEntry.type)) {
                            queueTarget--;
                            if (queueTarget == 0) {
                                queueTargets.remove(unitEntry.type);
                            } else {
                                queueTargets.put(unitEntry.type, queueTarget);
                            }

                            Integer targetUnitIndex = barracksUnits.get(longestBarracks).get(unitEntry.type);
                            Integer dupTypeIndex = barracksUnits.get(shortestBarracks).get(unitEntry.type);
                            if (dupTypeIndex == null) {
                                dupTypeIndex = -1;
                            }

                            Set<UnitType> typeChecked = barracksTypeChecked.get(shortestBarracks);
                            if (typeChecked == null) {
                                typeChecked = new HashSet<UnitType>();
                                barracksTypeChecked.put(shortestBarracks, typeChecked);
                            }

                            if (!typeChecked.contains(unitEntry.type)) {
                                dupTypeIndex++;
                                barracksUnits.get(shortestBarracks).put(unitEntry.type, dupTypeIndex);

                                typeChecked.add(unitEntry.type);
                            }

                            // One unit leaves the donor at the index recorded for its type and
                            // joins the receiver; continue mainLoop restarts with fresh durations.
                            longestBarracks.getValueAt(unitEntry.type, 1, targetUnitIndex);
                            addUnitToBarracks(entity, shortestBarracks, unitEntry.type, 1, dupTypeIndex, now, -1);
                            continue mainLoop;
                        }
                    }
                }
            }
            // Reached when a round made no move or the shortest-queue check ended the scan.
            break;
        }

        // Add the units back
        for (Map.Entry<PlayerState2, List<UnitSummaryMessage>> queueEntry : barracksQueueDeltas.entrySet()) {
            // The held-back lost units are queued last in the barracks they are listed under. The
            // type's index is raised twice the first time this barracks sees the type in this call
            // and once on each later delta.
            PlayerState2 barracks = queueEntry.getKey();
            for (UnitSummaryMessage queueDelta : queueEntry.getValue()) {
                Integer dupTypeIndex = barracksUnits.get(barracks).get(queueDelta.type);
                if (dupTypeIndex == null) {
                    dupTypeIndex = -1;
                }
                Set<UnitType> typeChecked = barracksTypeChecked.get(barracks);
                if (typeChecked == null) {
                    typeChecked = new HashSet<UnitType>();
                    barracksTypeChecked.put(barracks, typeChecked);
                }
                if (!typeChecked.contains(queueDelta.type)) {
                    dupTypeIndex++;
                    barracksUnits.get(barracks).put(queueDelta.type, dupTypeIndex);

                    typeChecked.add(queueDelta.type);
                }
                dupTypeIndex++;
                barracksUnits.get(barracks).put(queueDelta.type, dupTypeIndex);

                addUnitToBarracks(entity, barracks, queueDelta.type, queueDelta.count, dupTypeIndex, now, -1);
            }
        }

        // Counts, per type, lost units not present in the snapshot taken before this call. A
        // building id missing from the snapshot counts all its lost units. Otherwise both lists
        // are reversed and paired by position from the tail, without comparing types: each pair
        // adds the amount by which the lost count exceeds the snapshot count, and lost entries
        // beyond the snapshot's length add their full count. Example: lost A×3, B×2 against a
        // snapshot of B×1 adds 1 B and 3 A.
        Map<UnitType, Integer> unitDeltas = new LinkedHashMap<UnitType, Integer>();
        for (Map.Entry<Long, Iterable<UnitSummaryMessage>> lostEntry : lostUnits.entrySet()) {
            Iterable<UnitSummaryMessage> existingBase = currentQueuedUnits.get(lostEntry.getKey());
            if (existingBase == null) {
                for (UnitSummaryMessage unitEntry : lostEntry.getValue()) {
                    Integer n = unitDeltas.get(unitEntry.type);
                    if (n == null) {
                        n = 0;
                    }
                    n += unitEntry.count;
                    unitDeltas.put(unitEntry.type, n);
                }
            } else {
                Array<UnitSummaryMessage> oldUnits = new Array<UnitSummaryMessage>();
                for (UnitSummaryMessage unitEntry : lostEntry.getValue()) {
                    oldUnits.add(unitEntry);
                }
                oldUnits.reverse();

                Array<UnitSummaryMessage> existingUnits = new Array<UnitSummaryMessage>();
                for (UnitSummaryMessage unitEntry : existingBase) {
                    existingUnits.add(unitEntry);
                }
                existingUnits.reverse();

                // existingUnitIterator walks the reversed lost entries and lostUnitIterator walks
                // the reversed snapshot.
                Iterator<UnitSummaryMessage> existingUnitIterator = oldUnits.iterator();
                Iterator<UnitSummaryMessage> lostUnitIterator = existingUnits.iterator();

                while (existingUnitIterator.hasNext()) {
                    UnitSummaryMessage oldUnit = existingUnitIterator.next();

                    if (lostUnitIterator.hasNext()) {
                        UnitSummaryMessage newUnit = lostUnitIterator.next();

                        int message = oldUnit.count - newUnit.count;
                        if (message > 0) {
                            Integer n = unitDeltas.get(oldUnit.type);
                            if (n == null) {
                                n = 0;
                            }
                            n += message;
                            unitDeltas.put(oldUnit.type, n);
                        }
                    } else {
                        Integer n = unitDeltas.get(oldUnit.type);
                        if (n == null) {
                            n = 0;
                        }
                        n += oldUnit.count;
                        unitDeltas.put(oldUnit.type, n);
                    }
                }
            }
        }

        // The totals go to battle.addLostUnits once per type.
        for (Map.Entry<UnitType, Integer> unitDelta : unitDeltas.entrySet()) {
            battle.addLostUnits(unitDelta.getKey(), unitDelta.getValue());
        }
    }

    /**
     * Update the retrain queue and put it into the queues, this is an ideal queue to tight pack units that will be lost
     */
    public static void updateRetrainQueue(Battle battle, Entity entity, UnitSummaryMessage unitRequested) {
        // Builds a new retrain queue from the battle's current one, sorted by
        // UnitResearchTimeComparator, and notes whether the requested type already appears.
        List<UnitSummaryMessage> unitAdds = new LinkedList<UnitSummaryMessage>();
        boolean hasAlreadyRequestedUnit = false;
        for (UnitSummaryMessage unitAdd : battle.getRetrainQueue()) {
            unitAdds.add(unitAdd);
            if (unitRequested != null && unitRequested.type == unitAdd.type) {
                hasAlreadyRequestedUnit = true;
            }
        }
        Collections.sort(unitAdds, new UnitResearchTimeComparator());
        int currentHousing = battle.getUsedHousing();
        int maxHousing = battle.getMaxHousing(entity);
        // With housing full the queue is cleared at once; the list set at the end then replaces
        // it.
        if (currentHousing >= maxHousing) {
            battle.setRetrainQueue(Collections.<UnitSummaryMessage> emptyList());
        }

        List<UnitSummaryMessage> finalList = new LinkedList<UnitSummaryMessage>();
        // When the requested type is absent, or none was given, units are taken in sorted order
        // while they fit the free housing, and an entry joins the list only once it has a unit.
        // Example: 12 of 20 used, A of housing 3 ×4 then B of housing 2 ×5: two A bring it to 18,
        // one B to 20, giving A×2 and B×1.
        if (!hasAlreadyRequestedUnit) {
            loop: for (UnitSummaryMessage unitAdd : unitAdds) {
                if (currentHousing >= maxHousing) {
                    break loop;
                }

                int unitHousing = UnitStats.getHousing(unitAdd.type);
                UnitSummaryMessage currentUnitRequest = new UnitSummaryMessage();
                currentUnitRequest.type = unitAdd.type;
                for (int i = 0; i < unitAdd.count && (currentHousing + unitHousing) <= maxHousing; i++, currentHousing += unitHousing) {
                    currentUnitRequest.count++;
                    if (currentUnitRequest.count == 1) {
                        finalList.add(currentUnitRequest);
                    }
                }
            }
        } else {
            // With a matching request, housing is ignored: every entry is copied, each entry of
            // the requested type loses one unit, and entries left at 0 are dropped.
            for (UnitSummaryMessage unitAdd : unitAdds) {
                UnitSummaryMessage currentUnitRequest = new UnitSummaryMessage();
                currentUnitRequest.type = unitAdd.type;
                currentUnitRequest.count = unitAdd.count;
                if (currentUnitRequest.type == unitRequested.type) {
                    currentUnitRequest.count--;
                }
                if (currentUnitRequest.count > 0) {
                    finalList.add(currentUnitRequest);
                }
            }
        }
        battle.setRetrainQueue(finalList);
    }

    /**
     * Get the diamond cost of finishing the retrain queue
     */
    public static int getRetrainTime(Battle battle, Entity entity) {
        // The queue's total time applies a 15% perk reduction and the artifact reduction but not
        // the getEnd() divisor; the compound assignment truncates each running sum back to long.
        long totalTime = 0;
        for (UnitSummaryMessage unitEntry : battle.getRetrainQueue()) {
            MonolithPerks.syncPerks(entity, battle, ServerClock.getTime());
            float monolithModifier = 1.0F;
            if (MonolithRewards.getAvailableBonuses(entity).contains(Perk.UNIT_PRODUCTION_FASTER)) {
                monolithModifier *= 0.85F;
            }
            float artifactModifier =
                    1.0f - ArtifactHelper.getBonusValue(battle, KingdomBonusType.REDUCE_TRAINING_TIME, unitEntry.type);
            totalTime += unitEntry.count * UnitStats.getTrainTime(unitEntry.type) * (monolithModifier * artifactModifier);
        }
        // The time is split evenly over the barracks, at least 1, and each share is priced and
        // multiplied back. Example: 1200 over 3 barracks is the price of 400 times 3.
        int barracks = getBarracks(battle).size;
        if (barracks == 0) {
            barracks = 1;
        }
        int retrainTime =
                barracks * BuildingTimes.getFinishDiamondCost(null, null, totalTime / barracks);
        // While REDUCED_RETRAIN is active the price drops by the timer's value as a percentage, 90
        // when it does not parse, rounded up: 50 turns 101 into 51.
        if (BonusTimers.isActive(TimedEventType.REDUCED_RETRAIN, entity)) {
            retrainTime = (int) Math
                    .ceil(retrainTime
                            * (1.0F - ParseUtil.parseFloatOr(BonusTimers.getValue(TimedEventType.REDUCED_RETRAIN), 90.0F) / 100.0F));
        }
        return retrainTime;
    }

    public static void finishRetrain(Battle battle, Entity entity) {
        try {
            ActionQueue.beginAction(PlayerAction.RETRAIN_FINISH, battle.getId(), null, null);
            // The action data is the diamond cost finishRetrainUnits returns.
            ActionQueue.setCurrentActionData(Integer.toString(finishRetrainUnits(battle, entity, ActionQueue.getActionTime())));
            ActionQueue.commitAction();
        } catch (ClientErrorException e) {
            ActionQueue.rollbackAction();
            EventBus.postError(new ValueEvent(e));
        }
    }

    public static int finishRetrainUnits(Battle battle, Entity entity, long now) {
        // The retrain queue is rebuilt to fit current housing before pricing, and the diamonds are
        // spent before any unit completes.
        updateRetrainQueue(battle, entity, null);
        int retrainCost = getRetrainTime(battle, entity);
        ResourceUtil.spendResource(entity, ResourceType.DIAMONDS, retrainCost, new String[] {"finish retrain units"});
        // Requests are summed per type in retrain-queue order.
        Map<UnitType, Integer> unitRequests = new LinkedHashMap<UnitType, Integer>();
        for (UnitSummaryMessage unitEntry : battle.getRetrainQueue()) {
            Integer requestCount = unitRequests.get(unitEntry.type);
            if (requestCount == null) {
                requestCount = 0;
            }
            requestCount += unitEntry.count;
            unitRequests.put(unitEntry.type, requestCount);
        }

        // Working copies of each barracks' queue, ordered by QueueTimeComparator; totalQueue
        // counts queued units per type across all barracks from 0 for every cached type, and
        // updated marks barracks whose head entry was removed.
        Map<PlayerState2, List<UnitSummaryMessage>> barrackTrains = new TreeMap<PlayerState2, List<UnitSummaryMessage>>(new QueueTimeComparator());
        Map<UnitType, Integer> totalQueue = new LinkedHashMap<UnitType, Integer>();
        for (UnitType requestUnitType : UnitType.getCachedValues()) {
            totalQueue.put(requestUnitType, 0);
        }
        Map<PlayerState2, Boolean> updated = new LinkedHashMap<PlayerState2, Boolean>();
        for (PlayerState2 barracks : getBarracks(battle)) {
            List<UnitSummaryMessage> currentQueue = new LinkedList<UnitSummaryMessage>();
            for (UnitSummaryMessage unitEntry : barracks.getEffects()) {
                currentQueue.add(copyUnitEntry(unitEntry));
                int totalCount = totalQueue.get(unitEntry.type) + unitEntry.count;
                totalQueue.put(unitEntry.type, totalCount);
            }
            barrackTrains.put(barracks, currentQueue);
            updated.put(barracks, false);
        }

        loop: for (Map.Entry<UnitType, Integer> unitRequest : unitRequests.entrySet()) {
            UnitType unitType = unitRequest.getKey();
            int requestCount = unitRequest.getValue();
            int remaining;
            // Take one unit per barracks per pass until the request is met or a pass makes no progress
            for (int lastCount = -1; requestCount > 0 && lastCount != requestCount; lastCount = requestCount, requestCount = remaining) {
                // Each pass completes at most one unit of the type per barracks; passes repeat
                // until the request is met or a pass completes nothing.
                remaining = requestCount;
                for (Map.Entry<PlayerState2, List<UnitSummaryMessage>> queue : barrackTrains.entrySet()) {
                    PlayerState2 barracks = queue.getKey();

                    boolean isCurrent = true;
                    int barracksIndex = 0;
                    // barracksIndex counts entries of this type seen in the copy, and
                    // barracksIndex - 1 is the index passed to getValueAt on the real barracks.
                    for (Iterator<UnitSummaryMessage> iterator = queue.getValue().iterator(); iterator.hasNext();) {
                        UnitSummaryMessage unitEntry = iterator.next();

                        if (unitEntry.type == unitType) {
                            barracksIndex++;
                            // An entry with more than one unit only loses one; a single-unit entry
                            // is removed from the copy.
                            if (unitEntry.count > 1) {
                                unitEntry.count--;
                            } else {
                                // Keep the unit in training when the rest of the queued units cover the request
                                if (isCurrent && totalQueue.get(unitType) > remaining) {
                                    // A single-unit head entry is skipped while more units of the
                                    // type are queued than are still needed, and the scan moves on
                                    // to later entries.
                                    isCurrent = false;
                                    continue;
                                }
                                unitEntry.count = 0;
                                iterator.remove();
                                // Removing the head marks the barracks for a timer restart below.
                                if (isCurrent) {
                                    updated.put(barracks, true);
                                }
                            }

                            barracks.getValueAt(unitType, 1, barracksIndex - 1);

                            List<UnitSummaryMessage> newUnit = new ArrayList<UnitSummaryMessage>(1);
                            UnitSummaryMessage newUnitEntry = new UnitSummaryMessage();
                            newUnitEntry.type = unitType;
                            newUnitEntry.count = 1;
                            newUnit.add(newUnitEntry);
                            // Each completed unit gets its own event and quest progress, as in
                            // completeUnit.
                            EventBus.post(new EntityListEvent(barracks, battle, newUnit));
                            MiniQuestManager.addGoalProgress(entity, battle, QuestGoalType.HOUSING_TRAINED, 1 * UnitStats.getHousing(unitType));

                            remaining--;
                            totalQueue.put(unitType, totalQueue.get(unitType) - 1);
                            // Move on to the next barracks while units are still needed; once the
                            // request is met, go straight to the next type.
                            if (remaining > 0) {
                                break;
                            }
                            continue loop;
                        }

                        // After any entry of another type, later matches are no longer the head.
                        isCurrent = isCurrent ? false : isCurrent;
                    }
                }
            }
        }

        for (Map.Entry<PlayerState2, List<UnitSummaryMessage>> queue : barrackTrains.entrySet()) {
            PlayerState2 barracks = queue.getKey();

            // Copies left empty reset the timer; barracks whose head was removed restart at now
            // with the train time of the real queue's new first entry; others keep their running
            // timer.
            if (queue.getValue().isEmpty()) {
                barracks.advanceTime(0);
                barracks.setElapsed(0);
            } else if (updated.get(barracks)) {
                barracks.advanceTime(now);

                for (UnitSummaryMessage unitEntry : barracks.getEffects()) {
                    barracks.setElapsed(getUnitTrainTime(entity, unitEntry.type, barracks, now));
                    break;
                }
            }
        }
        List<UnitSummaryMessage> emptyList = Collections.emptyList();
        // The retrain queue is cleared whether or not every request was met.
        battle.setRetrainQueue(emptyList);
        return retrainCost;
    }

    /**
     * Returns a new entry with count, level and type copied only when
     * BuildingFlags.isOverrideEnabled() is false; otherwise the same object comes back.
     */
    private static UnitSummaryMessage copyUnitEntry(UnitSummaryMessage unitEntry) {
        if (!BuildingFlags.isOverrideEnabled()) {
            UnitSummaryMessage copy = new UnitSummaryMessage();
            copy.count = unitEntry.count;
            copy.level = unitEntry.level;
            copy.type = unitEntry.type;
            unitEntry = copy;
        }
        return unitEntry;
    }

    /**
     * Keeps BARRACKS buildings whose getStart() and getDuration() are both 0, in
     * battle.getBuildings() order, in a new Array on each call.
     */
    public static Array<PlayerState2> getBarracks(Battle battle) {
        Array<PlayerState2> barracks = new Array<PlayerState2>();
        for (PlayerState2 pb : battle.getBuildings()) {
            if (pb.getState() != BuildingType.BARRACKS || pb.getStart() != 0 || pb.getDuration() != 0) {
                continue;
            }

            barracks.add(pb);
        }
        return barracks;
    }

    /**
     * Maps each barracks id, in getBarracks order, to an Array of its entries as returned by
     * copyUnitEntry.
     */
    public static Map<Long, Iterable<UnitSummaryMessage>> getQueuedUnitsByBarracks(Battle battle) {
        Map<Long, Iterable<UnitSummaryMessage>> queuedUnits = new LinkedHashMap<Long, Iterable<UnitSummaryMessage>>();
        for (PlayerState2 barracks : UnitTrainingQueue.getBarracks(battle)) {
            Array<UnitSummaryMessage> existingBase = new Array<UnitSummaryMessage>();
            for (UnitSummaryMessage unitEntry : barracks.getEffects()) {
                existingBase.add(copyUnitEntry(unitEntry));
            }
            queuedUnits.put(barracks.getId(), existingBase);
        }
        return queuedUnits;
    }

    /**
     * Filters units in place, so the list must support removal: the highest barracks level
     * present, 0 with no barracks, is the limit, and untrainable types or types needing a higher
     * level are dropped.
     */
    public static void removeUnavailableUnits(List<UnitSummaryMessage> units, Battle battle) {
        int trainStateLevel = 0;
        for (PlayerState2 pb : UnitTrainingQueue.getBarracks(battle)) {
            trainStateLevel = Math.max(trainStateLevel, pb.getIndex());
        }
        Iterator<UnitSummaryMessage> unitIterator = units.iterator();
        while (unitIterator.hasNext()) {
            UnitSummaryMessage unitEntry = unitIterator.next();
            if (UnitStats.isUntrainable(unitEntry.type) || UnitStats.getBarracksLevel(unitEntry.type) > trainStateLevel) {
                unitIterator.remove();
            }
        }
    }

    /**
     * Add the unit to the end of the queue
     */
    private static void addUnitToBarracks(Entity entity, PlayerState2 barracks, UnitType unitType, int na, int trainIndex, long now,
            int beginCount) {
        // Add to the current state count
        barracks.setValue(unitType, beginCount);
        // beginCount is recorded with setValue before na units are added at trainIndex with
        // setValueAt; retrainUnits passes -1, for which refundTrain uses the current iron cost.
        barracks.setValueAt(unitType, na, trainIndex);

        // If the value is 0, that means nothing is being trained, set an initial value
        if (barracks.getRemaining() == 0) {
            // Only an idle barracks starts its timer here, at now with the new unit's train time;
            // a running timer is left alone.
            barracks.advanceTime(now);
            long trainTime = getUnitTrainTime(entity, unitType, barracks, now);
            barracks.setElapsed(trainTime);
        }
    }

    /** The war camp with the most room houses a new unit. */
    public static PlayerState2 findHomeBuilding(BarracksBuilding unit, Battle battle) {
        return findBestBarracks(unit, battle);
    }

    /**
     * Returns the same map as getQueuedUnitsByBarracks.
     */
    public static Map<Long, Iterable<UnitSummaryMessage>> getQueues(Battle battle) {
        return getQueuedUnitsByBarracks(battle);
    }
}
