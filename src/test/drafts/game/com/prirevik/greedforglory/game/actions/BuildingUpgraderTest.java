package com.prirevik.greedforglory.game.actions;

import static org.junit.Assert.assertEquals;

import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.entity.Battlefield;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.WarSkin;

import org.junit.Test;

/**
 * An upgrade charges its cost, runs its timer and raises the level. Needs a headless world (see
 * the battle part's note: GameWorld must not build GL objects when headless) and a town center of
 * the level the upgrade asks for (BuildingStats.getStatD).
 */
public class BuildingUpgraderTest {

    @Test
    public void upgradeChargesRunsItsTimerAndRaisesTheLevel() throws Exception {
        Battlefield world = new Battlefield(null, null, null, null, null, true, WarSkin.DEFAULT);
        PlayerState player = new PlayerState();
        player.setGold(100_000, "test");

        Building townCenter = new Building(world);
        townCenter.setType(BuildingType.TOWN_CENTER);
        townCenter.setSlot(5);
        world.addBuilding(townCenter);

        Building mine = new Building(world);
        mine.setType(BuildingType.GOLD_MINE);
        mine.setSlot(2);
        world.addBuilding(mine);

        int cost = BuildingUpgrader.getBuildingCost(BuildingType.GOLD_MINE, 2, player);
        assertEquals(BuildingStats.getBuildCost(BuildingType.GOLD_MINE, 3, player), cost); // 900

        long now = 1_000_000L;
        BuildingUpgrader.startUpgrade(mine, world, player, now);
        assertEquals(100_000 - cost, player.getGold());
        long end = mine.getUpgradeEndTime();
        assertEquals(now + BuildingStats.getBuildTimeMillis(BuildingType.GOLD_MINE, 3), end);
        assertEquals(2, mine.getLevel());

        BuildingUpgrader.completeUpgrade(mine, world, player, end, false);
        assertEquals(3, mine.getLevel());
    }
}
