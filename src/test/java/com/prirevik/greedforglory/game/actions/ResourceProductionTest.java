/*
 * Checks ResourceProduction.computeCollectableAmount for a level-3 gold mine: the amount is the
 * elapsed time divided by BuildingStats' interval per unit, capped at the level's storage stat.
 * The helper builds each mine in its own bare world, with the level set through setSlot and the
 * last collection time through setTime.
 */
package com.prirevik.greedforglory.game.actions;

import static org.junit.Assert.assertEquals;

import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.entity.Battlefield;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.WarSkin;

import com.badlogic.gdx.utils.GdxNativesLoader;

import org.junit.BeforeClass;
import org.junit.Test;

/** Resources accrue at the building's rate and stop at its capacity. */
public class ResourceProductionTest {

    @BeforeClass
    public static void noNatives() {
        GdxNativesLoader.disableNativesLoading = true;
    }

    private static Building goldMine(int level, long lastCollection) {
        Building mine = new Building(new Battlefield(null, null, null, null, null, true, WarSkin.DEFAULT));
        mine.setType(BuildingType.GOLD_MINE);
        mine.setSlot(level);           // the level
        mine.setTime(lastCollection);  // the last collection
        return mine;
    }

    @Test
    public void accruesAtTheRateAndStopsAtCapacity() {
        Building mine = goldMine(3, 0L);
        long interval = BuildingStats.getIntervalMillis(BuildingType.GOLD_MINE, 3, 1f);
        // 3,600,000 ms / 300 = 12,000 ms per gold, with a rate multiplier of 1f.
        assertEquals(60L * 60L * 1000L / 300L, interval); // 300 gold an hour at level 3

        // Ten intervals after a collection at time 0: 10 × 12,000 ms = 120,000 ms, which yields 10
        // gold.
        assertEquals(10, ResourceProduction.computeCollectableAmount(mine, false, 10 * interval));
        int capacity = BuildingStats.getStatS(BuildingType.GOLD_MINE, 3);
        assertEquals(3000, capacity);
        // 100,000 intervals would be 100,000 gold, far past 3,000, so the result is clamped to
        // capacity instead of growing with time.
        assertEquals(capacity, ResourceProduction.computeCollectableAmount(mine, false, 100_000 * interval));
    }
}
