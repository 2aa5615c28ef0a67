/*
 * Checks two effects of a gold mine's overtime on a headless Battlefield built with
 * VillageJobsTest.addBuilding. Collecting a finished overtime pays the player exactly
 * Overtime.getOvertimeProduction and leaves the mine not ready, and starting an overtime moves a
 * builder from its shop to the mine. The first test depends on calling startOvertime, then
 * finishOvertime, then the collect action, in that order.
 */
package com.prirevik.greedforglory.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.prirevik.greedforglory.ai.BuilderAssignment;
import com.prirevik.greedforglory.game.actions.Overtime;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.game.entity.Battlefield;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.message.WarSkin;
import com.prirevik.greedforglory.terrain.ServerClock;

import org.junit.Test;

import render.batch.CachedModelBatch;

/**
 * A gold mine's overtime, once complete, is collected as its overtime yield (BuildingActions'
 * COLLECT_GOLD takes Overtime.collectOvertimeResources), and the mine holds none after.
 */
public class OvertimeCollectTest {
    @Test
    public void collectingACompletedOvertimeTakesItsYield() {
        GdxNativesLoader.disableNativesLoading = true;
        Battlefield world = new Battlefield(null, null, null, null, CachedModelBatch.headless(), true, WarSkin.DEFAULT);
        PlayerState player = new PlayerState();
        VillageJobsTest.addBuilding(world, BuildingType.TOWN_CENTER, 5);
        VillageJobsTest.addBuilding(world, BuildingType.BUILDER_SHOP, 1);
        // Storage for 14,000 gold: room above an ordinary collect's yield (the full mine, 13,000),
        // so the gold taken tells the overtime yield (10,400) from it.
        VillageJobsTest.addBuilding(world, BuildingType.GOLD_HOARD, 13);
        Building mine = VillageJobsTest.addBuilding(world, BuildingType.GOLD_MINE, 13);
        mine.setElapsed(ServerClock.now());
        // The overtime starts nine hours before now and is finished at now, with the final flag
        // set to true.
        long started = ServerClock.now() - 9 * 3600000L;
        Overtime.startOvertime(mine, world, player, started);
        Overtime.finishOvertime(mine, world, player, ServerClock.now(), true);
        // The expected yield is read from Overtime after the finish, so the test follows
        // Overtime's own rule instead of a fixed number.
        int expected = Overtime.getOvertimeProduction(mine, player);

        BuildingActions.performAction(mine, PlayerAction.COLLECT_GOLD, world, player);

        assertEquals(expected, player.getGold());
        // The collect also clears the mine's ready state.
        assertFalse(mine.isReady());
    }

    @Test
    public void anOvertimeTakesTheBuilderRestingAtItsShop() {
        GdxNativesLoader.disableNativesLoading = true;
        Battlefield world = new Battlefield(null, null, null, null, CachedModelBatch.headless(), true, WarSkin.DEFAULT);
        VillageJobsTest.addBuilding(world, BuildingType.TOWN_CENTER, 5);
        Building shop = VillageJobsTest.addBuilding(world, BuildingType.BUILDER_SHOP, 1);
        BattleUnit builder = new BattleUnit(world, UnitType.BUILDER);
        // The builder is pointed at its shop and registered with the world before the overtime
        // starts.
        BuilderAssignment.setBuilderTarget(builder, shop);
        world.onUnitAdded(builder);
        Building mine = VillageJobsTest.addBuilding(world, BuildingType.GOLD_MINE, 13);

        Overtime.startOvertime(mine, world, new PlayerState(), ServerClock.now());

        // startOvertime must retarget that same builder from the shop to the mine.
        assertEquals(mine, BuilderAssignment.getBuilderTarget(builder));
    }
}
