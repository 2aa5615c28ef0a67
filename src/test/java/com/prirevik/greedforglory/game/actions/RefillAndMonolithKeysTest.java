/*
 * Checks two building actions. BuildingRefill prices and performs the refill of an ice catapult's
 * charges with gold, and BuildingIndicators' KEYS text follows the free keys that
 * MonolithRewards.collectFreeKeys moves into the player's keys. The catapult is never added to the
 * world; its cost is read from the building alone.
 */
package com.prirevik.greedforglory.game.actions;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.prirevik.greedforglory.game.data.building.BuildingStatusIcon;
import com.prirevik.greedforglory.game.entity.Battlefield;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.WarSkin;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * An area tower's ammo (the defense stats' AMMO) is bought back with gold; the monolith's bubble
 * counts the free keys waiting there, which collecting moves to the player's keys.
 */
public class RefillAndMonolithKeysTest {

    @BeforeClass
    public static void setUp() {
        GdxNativesLoader.disableNativesLoading = true;
    }

    @Test
    public void anEmptyAreaTowerIsRefilledToItsAmmoForGoldPerMissingCharge() {
        Battlefield world = new Battlefield(null, null, null, null, null, true, WarSkin.DEFAULT);
        Building catapult = new Building(world);
        catapult.setType(BuildingType.ICE_CATAPULT);
        catapult.setSlot(2);
        PlayerState player = new PlayerState();
        player.setGold(5_000);

        // Ten missing charges at level 2's 100 gold each.
        assertEquals(1_000, BuildingRefill.getRefillCost(catapult));
        // Refilling charges the computed cost (5,000 − 1,000 = 4,000 gold left) and sets
        // getMaxCount to the ammo of 10; nothing is then missing, so the cost drops to 0.
        BuildingRefill.refillBuilding(catapult, world, player);
        assertEquals(4_000, player.getGold());
        assertEquals(10, catapult.getMaxCount());
        assertEquals(0, BuildingRefill.getRefillCost(catapult));
    }

    @Test
    public void theMonolithBubbleCountsTheFreeKeysUntilTheyAreCollected() {
        PlayerState player = new PlayerState();
        // With a null profile and a null building, the KEYS text depends only on the free key
        // count.
        player.setProfile(null);
        player.setFreeKeys(3);
        assertEquals("3", BuildingIndicators.getIndicatorText(BuildingStatusIcon.KEYS, null, player));

        // collectFreeKeys returns the number of keys moved (3) and leaves none free, so the bubble
        // then reads "0" and does not disappear.
        assertEquals(3, MonolithRewards.collectFreeKeys(player, 0L));
        assertEquals(3, player.getKeys());
        assertEquals("0", BuildingIndicators.getIndicatorText(BuildingStatusIcon.KEYS, null, player));
    }
}
