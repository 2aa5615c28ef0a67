/*
 * Builds a new player's village before every test: a fresh Battlefield with a level-1 town center
 * and builder shop, and 100,000 each of gold, iron and diamonds. It then checks two tutorial steps
 * against that village. placeNewBuilding must charge exactly what BuildingStats gives for a second
 * builder shop. Twenty single-knight trainUnits calls on a new level-1 barracks must queue twenty
 * knights and twenty housing. Buildings are added through VillageJobsTest.addBuilding, so both
 * test classes build villages the same way.
 */
package com.prirevik.greedforglory.tutorial;

import static org.junit.Assert.assertEquals;

import com.prirevik.greedforglory.game.actions.BuildingActions;
import com.prirevik.greedforglory.game.actions.UnitTrainingQueue;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.entity.Battlefield;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.UnitSummaryMessage;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.message.WarSkin;

import com.badlogic.gdx.utils.GdxNativesLoader;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The tutorial's NEW_BUILDER and FINISH_TRAINING steps in a new player's village (town center
 * level 1, one builder shop): the town center's limit allows a second builder shop, which is
 * charged as the second, and 20 knights go into the level-1 barracks the tutorial built.
 */
public class NewBuilderStepTest {
    /**
     * A fixed time for placeNewBuilding, so the test never reads the clock.
     */
    static final long NOW = 1_000_000L;
    Battlefield world;
    PlayerState player;

    @BeforeClass
    public static void noNatives() {
        GdxNativesLoader.disableNativesLoading = true;
    }

    @Before
    public void newVillage() {
        // CachedModelBatch.headless() gives the world a model batch without a GL context.
        world = new Battlefield(null, null, null, null, render.batch.CachedModelBatch.headless(), true, WarSkin.DEFAULT);
        player = new PlayerState();
        // Each resource gets 100,000, so the build can be paid whichever resource it charges; the
        // test checks only the total.
        player.setGold(100_000, "test");
        player.setIron(100_000, "test");
        player.setDiamonds(100_000, "test");
        building(BuildingType.TOWN_CENTER, 1);
        building(BuildingType.BUILDER_SHOP, 1);
    }

    Building building(BuildingType type, int level) {
        return com.prirevik.greedforglory.game.VillageJobsTest.addBuilding(world, type, level);
    }

    @Test
    public void aSecondBuilderShopCanBeBoughtAtTownCenterLevelOne() throws Exception {
        // The cost is read before placing, with 2 marking the shop as the village's second.
        int cost = BuildingStats.getBuildCost(BuildingType.BUILDER_SHOP, 2, player);

        // The limit check and charge GameplayScreen.confirmPlacement runs for the build menu's
        // builder card before it places the shop.
        BuildingActions.placeNewBuilding(BuildingType.BUILDER_SHOP, world, player, NOW);

        // The three resources are summed because the charge may come from any of them. With a cost
        // of 250, the total must fall from 300,000 to 299,750.
        assertEquals(300_000 - cost, player.getGold() + player.getIron() + player.getDiamonds());
    }

    /**
     * FINISH_TRAINING asks for 20 knights (TrainRequestHandler, one knight a tap); its hint counts
     * the barracks' queued housing as knights.
     */
    @Test
    public void twentyKnightsTrainInALevelOneBarracks() {
        // A fresh level-1 barracks, so its queue starts empty and every counted knight comes from
        // the loop.
        Building barracks = building(BuildingType.BARRACKS, 1);

        for (int tap = 0; tap < 20; tap++) {
            // One knight per call, twenty calls, one for each tap.
            UnitTrainingQueue.trainUnits(UnitType.KNIGHT, barracks, world, player, 1);
        }

        int knights = 0;
        // Counts are summed over the queued summaries, so the result is the same whether repeat
        // taps merge into one entry or stay separate.
        for (UnitSummaryMessage queued : barracks.getEffects()) {
            knights += queued.count;
        }
        assertEquals(20, knights);
        // Housing also comes to 20 for 20 knights, so each knight takes one housing.
        assertEquals(20, UnitTrainingQueue.getQueuedHousing(barracks));
    }
}
