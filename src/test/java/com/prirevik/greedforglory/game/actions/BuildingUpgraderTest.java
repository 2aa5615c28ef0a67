/*
 * Drives BuildingUpgrader through a gold mine's upgrade from level 2 to 3, and through two refused
 * starts. Each test builds a world with a town center and the mine, adds a builder's shop where
 * the start should succeed, funds the player, then calls startUpgrade and, on success,
 * completeUpgrade at the recorded end time. The expected cost and timer are read from
 * BuildingStats for the target level, so the assertions follow the stats table rather than fixed
 * numbers. The failure case checks the thrown ErrorCode and that iron, level and end time are left
 * as they were.
 */
package com.prirevik.greedforglory.game.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.errors.ErrorCode;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.entity.Battlefield;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.WarSkin;

import com.badlogic.gdx.utils.GdxNativesLoader;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * An upgrade charges its cost, runs its timer and raises the level. Needs a headless world (see
 * the battle part's note: GameWorld must not build GL objects when headless) and a town center of
 * the level the upgrade asks for (BuildingStats.getStatD).
 */
public class BuildingUpgraderTest {

    @BeforeClass
    public static void noNatives() {
        // Set before any Battlefield is built, so libGDX does not try to load its native libraries
        // in a plain JVM.
        GdxNativesLoader.disableNativesLoading = true;
    }

    @Test
    public void upgradeChargesRunsItsTimerAndRaisesTheLevel() throws Exception {
        Battlefield world = new Battlefield(null, null, null, null, null, true, WarSkin.DEFAULT);
        PlayerState player = new PlayerState();
        player.setGold(100_000, "test");
        player.setIron(100_000, "test");

        Building townCenter = new Building(world);
        townCenter.setType(BuildingType.TOWN_CENTER);
        // setSlot is what sets the level in these tests, as the mine's setSlot(2) reading back as
        // getLevel() 2 shows, so this is a level-5 town center, enough for the level-3 mine to go
        // ahead.
        townCenter.setSlot(5);
        world.addBuilding(townCenter);

        Building mine = new Building(world);
        mine.setType(BuildingType.GOLD_MINE);
        mine.setSlot(2);
        world.addBuilding(mine);

        Building builders = new Building(world);
        builders.setType(BuildingType.BUILDER_SHOP);
        builders.setSlot(1);
        // Without this builder's shop, startUpgrade throws NO_FREE_BUILDERS, as the second test
        // shows.
        world.addBuilding(builders);

        // The cost named is the target level's.
        int cost = BuildingUpgrader.getBuildingCost(BuildingType.GOLD_MINE, 3, player);
        // Checked against BuildingStats directly, so a change to the stats table keeps this
        // assertion in step.
        assertEquals(BuildingStats.getBuildCost(BuildingType.GOLD_MINE, 3, player), cost); // 900

        long now = 1_000_000L;
        // startUpgrade charges the cost and sets the timer at once, but the level stays 2 until
        // completeUpgrade.
        BuildingUpgrader.startUpgrade(mine, world, player, now);
        // A gold mine is paid in iron (buildingstats.tab).
        assertEquals(100_000 - cost, player.getIron());
        // The end time is now plus the target level's build time: with now = 1,000,000 and a build
        // time T, end is 1,000,000 + T.
        long end = mine.getUpgradeEndTime();
        assertEquals(now + BuildingStats.getBuildTimeMillis(BuildingType.GOLD_MINE, 3), end);
        assertEquals(2, mine.getLevel());

        // Completing exactly at the stored end time is enough to raise the level.
        BuildingUpgrader.completeUpgrade(mine, world, player, end, false);
        assertEquals(3, mine.getLevel());
    }

    @Test
    public void anUpgradeWithoutABuilderOrTheCostChangesNothing() {
        Battlefield world = new Battlefield(null, null, null, null, null, true, WarSkin.DEFAULT);
        PlayerState player = new PlayerState();
        Building townCenter = new Building(world);
        townCenter.setType(BuildingType.TOWN_CENTER);
        townCenter.setSlot(5);
        world.addBuilding(townCenter);
        Building mine = new Building(world);
        mine.setType(BuildingType.GOLD_MINE);
        mine.setSlot(2);
        world.addBuilding(mine);

        // No builder's shop: no free builder.
        player.setIron(100_000, "test");
        // Iron is plentiful here, so the refusal can only come from the missing builder; the
        // unchanged balance after it shows nothing was charged before the check.
        assertError(ErrorCode.NO_FREE_BUILDERS, mine, world, player);
        assertEquals(100_000, player.getIron());

        Building builders = new Building(world);
        builders.setType(BuildingType.BUILDER_SHOP);
        builders.setSlot(1);
        world.addBuilding(builders);
        // Ten iron is below the level-3 price, so with a builder now present the refusal moves on
        // to NOT_ENOUGH_IRON.
        player.setIron(10, "test");
        assertError(ErrorCode.NOT_ENOUGH_IRON, mine, world, player);
        assertEquals(10, player.getIron());
        // A refused start leaves the level and the timer untouched; the end time stays 0, as for a
        // building that never started an upgrade.
        assertEquals(2, mine.getLevel());
        assertEquals(0L, mine.getUpgradeEndTime());
    }

    /**
     * Passes only if startUpgrade throws a ClientErrorException carrying the expected code; a
     * normal return reaches fail, whose AssertionError is not caught here.
     */
    private static void assertError(ErrorCode expected, Building mine, Battlefield world, PlayerState player) {
        try {
            BuildingUpgrader.startUpgrade(mine, world, player, 1_000_000L);
            fail("expected " + expected);
        } catch (ClientErrorException e) {
            assertEquals(expected, e.getErrorType());
        }
    }
}
