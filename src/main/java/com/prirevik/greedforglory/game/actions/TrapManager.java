/*
 * Handles trap building, refilling and research for a player's base, charging iron or diamonds
 * through ResourceUtil. Building and refilling validate and charge directly; research is a
 * two-step timer where startTrapResearch records the trap type, next level and end time on the
 * Battle state, and clearTrapResearch later copies that level onto the state and every placed trap
 * of that type. The wrappers researchTrap, completeTrapResearch and finishTrapResearch enqueue a
 * PlayerAction, run the matching step at the queue's time and commit, or roll back and post the
 * error on the event bus. A nonzero research end time marks a running research.
 */
package com.prirevik.greedforglory.game.actions;

import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.errors.ErrorCode;
import com.prirevik.greedforglory.game.ActionQueue;
import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.game.quest.MiniQuestManager;
import com.prirevik.greedforglory.game.quest.QuestGoalType;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.data.trap.TrapStats;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.entity.ProductionBuilding;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.ValueEvent;
import com.prirevik.greedforglory.message.AchievementType;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.KingdomBonusType;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.message.TrapType;
import com.prirevik.greedforglory.terrain.ServerClock;

public abstract class TrapManager {
    /**
     * Checks run in a fixed order, free builder, town center level, trap capacity, so the first
     * unmet requirement decides the error; iron is only charged after all pass.
     */
    public static void buildTrap(TrapType type, Battle state, Entity entity, long now) throws ClientErrorException {
        if (BuildingTimes.countFreeBuilders(state, now) < 1) {
            throw new ClientErrorException(ErrorCode.NO_FREE_BUILDERS);
        }
        if (TrapStats.getKeepLevel(type) > state.getTownCenterLevel()) {
            throw new ClientErrorException(ErrorCode.NEED_TO_UPGRADE_TOWN_CENTER_TO_BUILD);
        }

        int trapShopCapacity = getTrapShopCapacity(state, entity);
        // When the new trap would overflow, the error says why: no finished trap shop gives 0
        // capacity and NEED_TRAP_SHOP, a shop already at getMaxTrapCapacity gives TRAP_LIMIT_MAX,
        // otherwise TRAP_LIMIT_REACHED; e.g. capacity 20 with traps using 18 rejects a supply-3
        // trap.
        if (getTotalTrapCapacity(state) + TrapStats.getSupply(type) > trapShopCapacity) {
            if (trapShopCapacity == 0) {
                throw new ClientErrorException(ErrorCode.NEED_TRAP_SHOP_TO_BUILD_TRAPS);
            } else if (trapShopCapacity == getMaxTrapCapacity()) {
                throw new ClientErrorException(ErrorCode.TRAP_LIMIT_MAX);
            } else {
                throw new ClientErrorException(ErrorCode.TRAP_LIMIT_REACHED);
            }
        }
        // A new trap is charged as a full load: its ammo count times the refresh cost at the
        // player's current level for that trap type.
        int cost = TrapStats.getAmmo(type) * TrapStats.getRefreshCost(type, state.getTrapLevel(type));

        ResourceUtil.spendResource(entity, ResourceType.IRON, cost, new String[] { "buy trap", type.name() });
        MiniQuestManager.addGoalProgress(entity, state, QuestGoalType.TRAPS_BUILT, 1);
    }

    public static int getTrapShopCapacity(Battle state, Entity entity) {
        for (PlayerState2 trapShop : state.getBuildings()) {
            // Only the first trap shop not being upgraded counts; a shop mid-upgrade gives no
            // capacity, and the entity's bonus capacity is only added when such a shop exists.
            if ((trapShop.getType() == BuildingType.TRAP_SHOP) && (trapShop.getUpgradeEndTime() == 0L)) {
                return BuildingStats.getStatS(BuildingType.TRAP_SHOP, trapShop.getLevel()) + entity.getBonusTrapCapacity();
            }
        }
        return 0;
    }

    public static int getMaxTrapCapacity() {
        // The trap shop stat at the level returned by getFootprint, plus 12; buildTrap compares
        // the current capacity with this to choose TRAP_LIMIT_MAX.
        return BuildingStats.getStatS(BuildingType.TRAP_SHOP, BuildingStats.getFootprint(BuildingType.TRAP_SHOP)) + 12;
    }

    public static int getTotalTrapCapacity(Battle state) {
        int total = 0;
        for (ProductionBuilding trap : state.getTraps()) {
            // Each placed trap adds its type's supply rather than one, so traps with larger supply
            // use more capacity.
            total += TrapStats.getSupply(trap.getTrapType());
        }
        return total;
    }

    public static void setTrapRefillTime(long now, Battle state) {
        state.setTrapRefillTime(now);
    }

    public static int getTrapRefillCost(ProductionBuilding trap) {
        // Cost is the gap between the type's ammo and getLevelCap, times the refresh cost at the
        // trap's own level; e.g. ammo 5, getLevelCap 2, refresh cost 10 gives 30, and a full trap
        // costs 0.
        return (TrapStats.getAmmo(trap.getTrapType()) - trap.getLevelCap()) * TrapStats.getRefreshCost(trap.getTrapType(), trap.getLevel());
    }

    public static void refillTrap(PlayerState2 state, Battle player, Entity entity) {
        ProductionBuilding trap = player.getTrap(state.getId());
        // Unknown trap ids and zero-cost refills do nothing, so neither iron nor achievement
        // progress is granted.
        if (trap != null) {
            int cost = getTrapRefillCost(trap);
            if (cost > 0) {
                ResourceUtil.spendResource(entity, ResourceType.IRON, cost, new String[] { "refill trap" });
                trap.setAmmo(TrapStats.getAmmo(trap.getTrapType()));
                entity.getAchievements().addProgress(entity, AchievementType.PREPARE_FOR_WAR, 1);
            }
        }
    }

    public static int getTotalRefillCost(Battle state) {
        int total = 0;
        for (ProductionBuilding trap : state.getTraps()) {
            total += getTrapRefillCost(trap);
        }
        return total;
    }

    public static void refillAllTraps(Battle state, Entity entity) {
        // All refills are charged as one sum before any trap is filled; then each trap below its
        // type's ammo is filled and adds one PREPARE_FOR_WAR progress.
        int cost = getTotalRefillCost(state);
        if (cost > 0) {
            ResourceUtil.spendResource(entity, ResourceType.IRON, cost, new String[] { "refill all traps" });
        }
        for (ProductionBuilding trap : state.getTraps()) {
            if (trap.getLevelCap() < TrapStats.getAmmo(trap.getTrapType())) {
                trap.setAmmo(TrapStats.getAmmo(trap.getTrapType()));
                entity.getAchievements().addProgress(entity, AchievementType.PREPARE_FOR_WAR, 1);
            }
        }
    }

    public static void researchTrap(TrapType type, PlayerState2 player, Battle state, Entity entity) {
        try {
            ActionQueue.enqueue(PlayerAction.RESEARCH_TRAP, player.getId(), null, type.name());
            startTrapResearch(type, player, state, entity, ActionQueue.getTime());
            ActionQueue.commit();
        }
        catch (ClientErrorException e) {
            ActionQueue.rollback();
            EventBus.post(new ValueEvent(e));
        }
    }

    public static void startTrapResearch(TrapType type, PlayerState2 player, Battle state, Entity entity, long now) throws ClientErrorException {
        // A nonzero end time means a research is already running, and only one is allowed at a
        // time.
        if (state.getResearchEndTime() != 0L)
            throw new ClientErrorException(ErrorCode.ALREADY_RESEARCHING);
        int level = state.getTrapLevel(type);
        if (level + 1 > TrapStats.getMaxLevel(type)) {
            throw new ClientErrorException(ErrorCode.RESEARCH_AT_MAX_LEVEL);
        }
        int requiredKeep = TrapStats.getKeepLevel(type);
        if (state.getTownCenterLevel() < requiredKeep) {
            throw new ClientErrorException(ErrorCode.NEED_TO_UPGRADE_TOWN_CENTER_TO_BUILD);
        }
        // The library requirement is for the level being researched, level + 1, checked against
        // the level of the PlayerState2 passed in.
        int requiredLibrary = TrapStats.getLibraryLevel(type, level + 1);
        if (player.getLevel() < requiredLibrary) {
            throw new ClientErrorException(ErrorCode.NEED_TO_UPGRADE_LIBRARY);
        }

        boolean hasTrapShop = false;
        // Same rule as getTrapShopCapacity: a trap shop counts only when it is not being upgraded.
        for (PlayerState2 building : state.getBuildings()) {
            if ((building.getType() == BuildingType.TRAP_SHOP) && (building.getUpgradeEndTime() == 0L)) {
                hasTrapShop = true;
                break;
            }
        }
        if (!hasTrapShop) {
            throw new ClientErrorException(ErrorCode.NEED_TRAP_SHOP_TO_RESARCH_TRAPS);
        }
        int cost = TrapStats.getResearchCost(type, level + 1);
        ResourceUtil.spendResource(entity, ResourceType.IRON, cost, new String[] { "research trap", type.name(), Integer.toString(level + 1) });
        // The target level and trap are only stored here; clearTrapResearch applies them when the
        // research ends.
        state.setResearchLevel(level + 1);
        state.setResearchTrap(type);

        // The bonus is a fraction removed from the base time, e.g. 0.25 turns 40,000 ms into
        // 30,000 ms; the same duration is stored on the building via setElapsed.
        long elapsedTime = Math.round((1.0F - ArtifactHelper.getBonusValue(state, KingdomBonusType.RESEARCH_DECREASE_TIME, null)) * TrapStats.getResearchTime(type, level + 1));
        state.setResearchEndTime(now + elapsedTime);
        player.setElapsed(elapsedTime);
    }

    public static void completeTrapResearch(PlayerState2 player, Battle state, long now, boolean instantBecauseTooFast) throws ClientErrorException {
        // The instant path changes state without enqueuing an action, and any error propagates to
        // the caller instead of being posted.
        if (instantBecauseTooFast) {
            clearTrapResearch(player, state, now, false);
        } else {
            try {
                ActionQueue.enqueue(PlayerAction.COMPLETE_TRAP_RESEARCH, player.getId(), null, null);
                // The queue time is overridden with the given now before the research is cleared.
                ActionQueue.setTime(now);
                clearTrapResearch(player, state, now, false);
                ActionQueue.commit();
            }
            catch (ClientErrorException e) {
                ActionQueue.rollback();
                EventBus.post(new ValueEvent(e));
            }
        }
    }

    private static void clearTrapResearch(PlayerState2 player, Battle state, long now, boolean finishImmediately) throws ClientErrorException {
        // Fails when nothing is researching, or when the end time is still ahead unless
        // finishImmediately is set, as the diamond path does.
        if ((state.getResearchEndTime() == 0L) || ((state.getResearchEndTime() > now) && (!finishImmediately))) {
            throw new ClientErrorException(ErrorCode.NOT_RESEARCHING);
        }
        TrapType trap = state.getResearchTrap();
        int trapLevel = state.getResearchLevel();
        state.setTrapLevel(trap, trapLevel);
        state.setResearchLevel(0);
        state.setResearchTrap(null);
        state.setResearchEndTime(0L);
        player.setElapsed(0L);
        // Placed traps of the researched type are raised to the new level, which also changes
        // their refill costs.
        for (ProductionBuilding building : state.getTraps())
            if (building.getTrapType() == trap)
                building.setLevel(trapLevel);
    }

    public static void finishTrapResearch(PlayerState2 player, Battle state, Entity entity) {
        try {
            long endTime = state.getResearchEndTime();
            long now = ServerClock.getTime();
            long remaining = BuildingTimes.subtractTimes(endTime, now);
            int cost = BuildingTimes.getFinishDiamondCost(entity, null, remaining);
            // The locally computed cost is sent as the action argument so payToFinishTrapResearch
            // can compare it with its own figure.
            ActionQueue.enqueue(PlayerAction.FINISH_TRAP_RESEARCH, player.getId(), null, String.valueOf(cost));
            payToFinishTrapResearch(player, state, entity, ActionQueue.getTime(), cost);
            ActionQueue.commit();
        }
        catch (ClientErrorException e) {
            ActionQueue.rollback();
            EventBus.post(new ValueEvent(e));
        }
    }

    public static void payToFinishTrapResearch(PlayerState2 player, Battle state, Entity entity, long now, int clientCost) throws ClientErrorException {
        int cost = BuildingTimes.getFinishDiamondCost(entity, null, BuildingTimes.subtractTimes(state.getResearchEndTime(), now));
        // The cost is recomputed at the given time; a client figure lower by more than 5 is
        // rejected, e.g. 20 against 14 fails, against 15 passes, and a negative client cost skips
        // the check.
        if ((clientCost >= 0) && (cost - clientCost > 5))
            throw new ClientErrorException(ErrorCode.DIAMOND_COST_DISCREPENCY);
        if (cost > 0)
            ResourceUtil.spendResource(entity, ResourceType.DIAMONDS, cost, new String[] { "finish research", state.getResearchTrap().name(), Integer.toString(state.getResearchLevel()) });
        // Passing true lets the research end before its end time, since diamonds were just paid.
        clearTrapResearch(player, state, now, true);
    }
}
