package com.prirevik.greedforglory.game.actions;

import com.prirevik.greedforglory.message.AchievementType;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.game.entity.PlayerState2;

public abstract class BuildingRefill {
    /**
     * Calculate the total cost to refill all area damage buildings.
     * 
     * @param b battle holding the buildings
     * @return cost in gold
     */
    public static int getTotalRefillCost(Battle b) {
        int cost = 0;
        for (PlayerState2 building : b.getBuildings()) {
            if (BuildingStats.isAreaDamage(building.getState())) {
                int price = getRefillCost(building);
                if (price > 0) {
                    cost += price;
                }
            }
        }
        return cost;
    }

    /**
     * Calculate the cost to refill building 'b'.
     * 
     * @param b building
     * @return cost in gold
     */
    public static int getRefillCost(PlayerState2 b) {
        if (!BuildingStats.isAreaDamage(b.getState())) {
            return 0;
        }
        // The number of missing charges (unlock level minus maxCount) times the per-charge stat.
        // The result is zero or negative when the building is already full, which callers treat as
        // no cost.
        return (BuildingStats.getUnlockLevel(b.getState()) - b.getMaxCount()) * BuildingStats.getStatL(b.getState(), b.getIndex());
    }

    /**
     * Refill one building.
     * 
     * @param b building to refill
     * @param battle battle holding the building
     * @param player player paying for the refill
     */
    public static void refillBuilding(PlayerState2 b, Battle battle, Entity player) {
        int cost = getRefillCost(b);
        if (cost > 0) {
            // reduce treasure
            ResourceUtil.spendResource(player, ResourceType.GOLD, cost, new String[] { "refill building" });

            // refill phase
            b.setPhase(BuildingStats.getUnlockLevel(b.getState()));

            // achievement progress
            player.getAchievements().addProgress(player, AchievementType.PREPARE_FOR_WAR, 1);
        }
    }

    /**
     * Refill all area damage buildings.
     * 
     * @param b battle holding the buildings
     * @param player player paying for the refill
     */
    public static void refillAllBuildings(Battle b, Entity player) {
        // The total is charged once, and each building below its unlock level is then refilled in
        // a separate pass.
        int cost = getTotalRefillCost(b);
        if (cost > 0) {
            // reduce treasure
            ResourceUtil.spendResource(player, ResourceType.GOLD, cost, new String[] { "refill all buidings" });
        }
        for (PlayerState2 building : b.getBuildings()) {
            if (!BuildingStats.isAreaDamage(building.getState())) {
                continue;
            }

            // Only buildings actually short of charges are refilled and count toward the
            // achievement.
            if (building.getMaxCount() < BuildingStats.getUnlockLevel(building.getState())) {
                // refill phase
                building.setPhase(BuildingStats.getUnlockLevel(building.getState()));

                // achievement progress
                player.getAchievements().addProgress(player, AchievementType.PREPARE_FOR_WAR, 1);
            }
        }
    }

}
