/*
 * Runs the unit research cycle for one battle: starting a research after the level, barracks,
 * library and iron checks, completing it once its end time has passed, and finishing it early for
 * diamonds. startResearch, completeResearch (when it opens its own action) and finishResearch wrap
 * the work in an ActionQueue action, committing on success, or aborting and dispatching the error
 * as a ValueEvent on ClientErrorException. The battle's research end time, unit and level fields
 * hold the shared state, and a non-zero end time marks research in progress. canAffordAnyUpgrade
 * separately checks whether any unit or trap upgrade is unlocked.
 */
package com.prirevik.greedforglory.game.actions;

import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.errors.ErrorCode;
import com.prirevik.greedforglory.game.ActionQueue;
import com.prirevik.greedforglory.game.HeroActions;
import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.game.quest.MiniQuestManager;
import com.prirevik.greedforglory.game.quest.QuestGoalType;
import com.prirevik.greedforglory.game.data.trap.TrapStats;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.CounterType;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.entity.TimedBuilding;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.ValueEvent;
import com.prirevik.greedforglory.message.KingdomBonusType;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.message.TrapType;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.ServerClock;

import java.util.Iterator;

/**
 * Used only as a holder of static methods.
 */
public abstract class ResearchUtil {
    /**
     * Records a RESEARCH action named after the unit, and starts the research at the action
     * queue's current time rather than reading a clock here.
     */
    public static void startResearch(UnitType unitType, PlayerState2 playerState, Battle battle, Entity caster) {
        try {
            ActionQueue.beginAction(PlayerAction.RESEARCH, playerState.getId(), null, unitType.name());
            startResearchAt(unitType, playerState, battle, caster, ActionQueue.getCurrentActionTime());
            ActionQueue.commitAction();
        } catch (ClientErrorException e) {
            ActionQueue.abortAction();
            EventBus.dispatchNow(new ValueEvent(e));
        }
    }

    public static void startResearchAt(UnitType unitType, PlayerState2 playerState, Battle battle, Entity caster,
                                         long time) throws ClientErrorException {
        // One research at a time per battle: any non-zero end time rejects a new start.
        if (battle.getResearchEndTime() != 0L) {
            throw new ClientErrorException(ErrorCode.ALREADY_RESEARCHING);
        } else {
            // Research always targets the next level, e.g. a unit at level 3 targets 4, which must
            // not exceed the unit's max level.
            int targetLevel = battle.getUnitLevel(unitType) + 1;
            if (targetLevel > UnitStats.getMaxLevel(unitType)) {
                throw new ClientErrorException(ErrorCode.RESEARCH_AT_MAX_LEVEL);
            } else {
                int barracksLevel = UnitStats.getRequiredBarracksLevel(unitType);
                if (battle.getBarracksLevel() < barracksLevel) {
                    throw new ClientErrorException(ErrorCode.NEED_TO_UPGRADE_BARRACKS);
                } else {
                    // The library requirement depends on the target level and is compared with the
                    // player state's level.
                    int libraryLevel = UnitStats.getRequiredLibraryLevel(unitType, targetLevel);
                    if (playerState.getLevel() < libraryLevel) {
                        throw new ClientErrorException(ErrorCode.NEED_TO_UPGRADE_LIBRARY);
                    } else {
                        int ironCost = UnitStats.getResearchCost(unitType, targetLevel);
                        // Iron is spent before any battle field changes, so if spending throws,
                        // the battle keeps its previous research state.
                        ResourceUtil.spendResource(caster, ResourceType.IRON, ironCost, new String[]{"research unit",
                             unitType.name(),
                             Integer.toString(targetLevel)});
                        battle.setResearchLevel(targetLevel);
                        battle.setResearchUnit(unitType);
                        long researchTime = UnitStats.getResearchTime(unitType, targetLevel);
                        // An artifact bonus shortens the time by a fraction: 1000 with reduction
                        // 0.25 gives 1000 * 0.75 = 750, and the cast to long drops any fractional
                        // part.
                        float reduction = ArtifactHelper.getBonusValue(battle, KingdomBonusType.RESEARCH_DECREASE_TIME, null);
                        if (reduction > 0.0F) {
                            researchTime = (long) ((float) researchTime * (1.0F - reduction));
                        }

                        // The battle keeps an absolute end time (start plus reduced duration),
                        // while the player state keeps only the reduced duration.
                        battle.setResearchEndTime(time + researchTime);
                        playerState.setTaskDuration(researchTime);
                    }
                }
            }
        }
    }

    /**
     * When activeAction is true, the caller already holds an open action, so completion runs
     * directly and any ClientErrorException propagates. Otherwise a COMPLETE_RESEARCH action is
     * opened and errors are handled here. Both paths pass immediate false, so the end time must
     * already have passed.
     */
    public static void completeResearch(Entity entity, PlayerState2 playerState, Battle battle, long executionTime, boolean activeAction)
            throws ClientErrorException {
        if (activeAction) {
            applyResearchCompletion(entity, playerState, battle, executionTime, false);
        } else {
            try {
                ActionQueue.beginAction(PlayerAction.COMPLETE_RESEARCH, playerState.getId(), null, null);
                // Stamps the action with the scheduled execution time.
                ActionQueue.setCurrentActionTime(executionTime);
                applyResearchCompletion(entity, playerState, battle, executionTime, false);
                ActionQueue.commitAction();
            } catch (ClientErrorException e) {
                ActionQueue.abortAction();
                EventBus.dispatchNow(new ValueEvent(e));
            }

        }
    }

    /**
     * Moves the researched level onto the unit and clears the research fields and task duration so
     * a new research can start. It then counts quest progress and the RESEARCHED_UNITS counter and
     * updates buildings. Throws NOT_RESEARCHING when nothing is running or, unless immediate, the
     * end time is still ahead.
     */
    private static void applyResearchCompletion(Entity entity, PlayerState2 playerState, Battle battle, long executionTime, boolean immediate)
            throws ClientErrorException {
        // An immediate completion skips the check that the research time has passed
        if (battle.getResearchEndTime() != 0L && (battle.getResearchEndTime() <= executionTime || immediate)) {
            UnitType unitType = battle.getResearchUnit();
            int newLevel = battle.getResearchLevel();
            battle.setUnitLevel(unitType, newLevel);
            battle.setResearchLevel(0);
            battle.setResearchUnit((UnitType) null);
            battle.setResearchEndTime(0L);
            playerState.setTaskDuration(0L);
            MiniQuestManager.addGoalProgress(entity, battle, QuestGoalType.RESEARCH_UNIT, 1);
            entity.setCounter(CounterType.RESEARCHED_UNITS, entity.getCounter(CounterType.RESEARCHED_UNITS) + 1, "Research");
            Iterator barracksIterator = battle.getBarracks().iterator();

            while (barracksIterator.hasNext()) {
                BarracksBuilding barracksBuilding = (BarracksBuilding) barracksIterator.next();
                // Barracks training the researched type are only raised, never lowered, and take
                // the stats of the new level.
                if (barracksBuilding.getUnitType() == unitType && barracksBuilding.getUnitLevel() < newLevel) {
                    barracksBuilding.setUnitLevel(newLevel);
                    barracksBuilding.setUnitStats(UnitStats.getUnitStats(barracksBuilding.getUnitType(), newLevel));
                }
            }

            Iterator heroIterator = battle.getHeroBuildings().iterator();

            while (heroIterator.hasNext()) {
                TimedBuilding heroBuilding = (TimedBuilding) heroIterator.next();
                // Hero buildings whose hero's base unit is the researched type take the new level
                // without a level comparison.
                if (HeroActions.getHeroBaseUnit(heroBuilding.getHeroType()) == unitType) {
                    heroBuilding.setUnitLevel(newLevel);
                }
            }
        } else {
            throw new ClientErrorException(ErrorCode.NOT_RESEARCHING);
        }
    }

    /**
     * Prices the early finish from the time left against the server clock and stores that price as
     * the action argument. finishResearchAt then recomputes the price at the action time and
     * compares the two.
     */
    public static void finishResearch(PlayerState2 playerState, Battle battle, Entity entity) {
        try {
            int finishCost = BuildingTimes.getFinishDiamondCost(entity, null,
                    BuildingTimes.subtractTimes(battle.getResearchEndTime(), ServerClock.now()));
            ActionQueue.beginAction(PlayerAction.FINISH_RESEARCH, playerState.getId(), null,
                    String.valueOf(finishCost));
            finishResearchAt(playerState, battle, entity, ActionQueue.getCurrentActionTime(), finishCost);
            ActionQueue.commitAction();
        } catch (ClientErrorException e) {
            ActionQueue.abortAction();
            EventBus.dispatchNow(new ValueEvent(e));
        }
    }

    public static void finishResearchAt(PlayerState2 playerState, Battle battle, Entity entity, long executionTime,
                                          int expectedCost) throws ClientErrorException {
        int actualCost = BuildingTimes.getFinishDiamondCost(entity, null,
                BuildingTimes.subtractTimes(battle.getResearchEndTime(), executionTime));
        // A negative expected cost skips the comparison; otherwise up to 5 diamonds of difference are tolerated
        if (expectedCost >= 0 && actualCost - expectedCost > 5) {
            // With expected 10, an actual 16 throws here while 15 passes, and any actual cost
            // below expected passes.
            throw new ClientErrorException(ErrorCode.DIAMOND_COST_DISCREPENCY);
        } else {
            // Nothing is charged when the time left prices to zero diamonds.
            if (actualCost > 0) {
                ResourceUtil.spendResource(entity, ResourceType.DIAMONDS, actualCost, new String[]{"finish research",
                     battle.getResearchUnit().name(),
                     Integer.toString(battle.getResearchLevel())});
            }

            // Completion is forced with immediate true because the end time is still ahead when
            // finishing early.
            applyResearchCompletion(entity, playerState, battle, executionTime, true);
        }
    }

    /**
     * Returns true at the first unit or trap whose next level is within its max and whose building
     * and library requirements are met. Resource costs are not checked, and units are scanned
     * before traps.
     */
    public static boolean canAffordAnyUpgrade(Battle battle, PlayerState2 playerState) {
        UnitType[] unitTypes = UnitType.getCachedValues();
        int unitCount = unitTypes.length;

        UnitType unitType;
        int nextLevel;
        int buildingRequirement;
        int libraryRequirement;
        for (int index = 0; index < unitCount; ++index) {
            unitType = unitTypes[index];
            // A unit already at its max is skipped: at level 5 with max 5, the next level 6 fails
            // the check.
            nextLevel = battle.getUnitLevel(unitType) + 1;
            if (nextLevel <= UnitStats.getMaxLevel(unitType)) {
                buildingRequirement = UnitStats.getRequiredBarracksLevel(unitType);
                if (battle.getBarracksLevel() >= buildingRequirement) {
                    libraryRequirement = UnitStats.getRequiredLibraryLevel(unitType, nextLevel);
                    if (playerState.getLevel() >= libraryRequirement) {
                        return true;
                    }
                }
            }
        }

        TrapType[] trapTypes = TrapType.getValues();
        int trapCount = trapTypes.length;

        for (int index = 0; index < trapCount; ++index) {
            TrapType trapType = trapTypes[index];
            // Traps are checked against the trap building's level instead of the barracks level.
            int trapLevel = battle.getTrapLevel(trapType) + 1;
            if (trapLevel <= TrapStats.getMaxLevel(trapType)) {
                buildingRequirement = TrapStats.getRequiredBuildingLevel(trapType);
                if (battle.getTrapBuildingLevel() >= buildingRequirement) {
                    libraryRequirement = TrapStats.getRequiredLibraryLevel(trapType, trapLevel);
                    if (playerState.getLevel() >= libraryRequirement) {
                        return true;
                    }
                }
            }
        }

        // Reached only when every unit and trap is either capped or locked by a requirement.
        return false;
    }

}
