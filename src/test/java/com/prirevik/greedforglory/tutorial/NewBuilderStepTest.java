package com.prirevik.greedforglory.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prirevik.greedforglory.game.data.building.BuilderShopStats;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.UnitType;

import com.badlogic.gdx.utils.GdxNativesLoader;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The tutorial's NEW_BUILDER step (town center level 1, one builder shop) asks for a second
 * builder shop: the build menu offers it only while the level's limit allows two, at the second
 * shop's price.
 */
public class NewBuilderStepTest {

    @BeforeClass
    public static void noNatives() {
        GdxNativesLoader.disableNativesLoading = true;
    }

    @Test
    public void aSecondBuilderShopCanBeBoughtAtTownCenterLevelOne() {
        assertTrue(BuildingStats.getLevelValue(BuildingType.BUILDER_SHOP, 1, null) >= 2);
        assertTrue(BuilderShopStats.levelCosts[2] > 0);
    }

    /**
     * FINISH_TRAINING asks for 20 knights from the level-1 barracks the tutorial just built; its
     * hint counts queued housing as knights, so the queue must hold 20 knights of housing 1.
     */
    @Test
    public void twentyKnightsTrainInALevelOneBarracks() {
        assertTrue(UnitStats.getRequiredBuildingLevel(UnitType.KNIGHT) <= 1);
        assertEquals(1, UnitStats.getHousing(UnitType.KNIGHT));
        assertTrue(BuildingStats.getQueueCapacity(BuildingType.BARRACKS, 1) >= 20);
    }
}
