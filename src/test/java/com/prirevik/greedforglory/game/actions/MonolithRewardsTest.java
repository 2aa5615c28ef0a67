/*
 * Exercises MonolithRewards' rune packages and the cap on monolith progress. A static setup turns
 * off native loading and initializes ItemInfoRegistry before any test runs, with a single string
 * constant and empty integer and float maps. The first test buys packages one millisecond apart
 * inside one window and checks prices, rune totals, the limit of ten and the free package after
 * resetMillis. The second fills the monolith to its last threshold and checks the tier and
 * rune-rate lookups at their boundaries.
 */
package com.prirevik.greedforglory.game.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.errors.ErrorCode;
import com.prirevik.greedforglory.game.ItemInfoRegistry;
import com.prirevik.greedforglory.game.entity.Battlefield;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.message.GameConstant;
import com.prirevik.greedforglory.message.WarSkin;

import java.util.EnumMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Rune packages: the first of a 24-hour window is free, the next ones cost more diamonds and give
 * more runes, ten at most per window; runes fill the monolith up to its last threshold.
 */
public class MonolithRewardsTest {

    @BeforeClass
    public static void setUp() {
        GdxNativesLoader.disableNativesLoading = true;
        Map<GameConstant, String> names = new EnumMap<GameConstant, String>(GameConstant.class);
        names.put(GameConstant.MINI_QUEST_START_TIME, "2014-01-01 00:00:00");
        // Must run before MonolithRewards is used; only the string map has an entry.
        ItemInfoRegistry.initialize(names, new EnumMap<GameConstant, Integer>(GameConstant.class),
                new EnumMap<GameConstant, Float>(GameConstant.class));
    }

    @Test
    public void packagesRiseInPriceUntilTheWindowIsSpentAndResetAfterADay() {
        PlayerState player = new PlayerState();
        player.setKingdomId(7L);
        player.setDiamonds(10_000);
        Battlefield world = new Battlefield(null, null, null, null, null, true, WarSkin.DEFAULT);
        long now = 1_000_000_000L;

        // The window's first package is free and gives 10 runes, so the diamonds stay at 10,000.
        MonolithRewards.purchaseRunes(player, world, now);
        assertEquals(10_000, player.getDiamonds());
        assertEquals(10, player.getRuneCount());
        // The second package costs 5 diamonds and adds 50 runes, taking the count from 10 to 60.
        MonolithRewards.purchaseRunes(player, world, now + 1);
        assertEquals(10_000 - 5, player.getDiamonds());
        assertEquals(60, player.getRuneCount());

        // Packages three to ten (i = 2 to 9), each one millisecond later, so all fall in the same
        // window and the count reaches its maximum of ten.
        for (int i = 2; i < 10; i++) {
            MonolithRewards.purchaseRunes(player, world, now + i);
        }
        // Saved so the refused eleventh purchase can be shown to cost nothing.
        int diamonds = player.getDiamonds();
        try {
            MonolithRewards.purchaseRunes(player, world, now + 10);
            fail("an eleventh package in one window");
        } catch (ClientErrorException e) {
            assertEquals(ErrorCode.MAX_RUNE_PACKAGES_PURCHASED, e.getErrorType());
        }
        assertEquals(diamonds, player.getDiamonds());

        // A day after the first package the window opens again with a free one.
        assertEquals(0, MonolithRewards.getMedalCost(player, now + MonolithRewards.resetMillis + 1));
    }

    @Test
    public void runesStopAtTheMonolithsLastThreshold() {
        PlayerState player = new PlayerState();
        // Four short of the cap, so of the ten runes added only four are accepted; addRunes
        // returns the amount actually added.
        player.setKingdomMedals(MonolithRewards.getMaxThreshold() - 4);
        assertEquals(4, player.addRunes(10, GainReason.PURCHASED));
        assertEquals(MonolithRewards.getMaxThreshold(), player.getMonolithProgress());
        // Each threshold reached opens the next monolith level.
        assertEquals(1, MonolithRewards.getTierMaxLevel(24_999));
        // 25,000 sits on a threshold: one below it gives tier 1, the threshold itself gives tier
        // 2.
        assertEquals(2, MonolithRewards.getTierMaxLevel(25_000));
        // The battle results' rune row shows while the monolith fills, not once it is full.
        assertEquals(2, MonolithRewards.getRuneRate(25_000));
        // Progress now equals getMaxThreshold(), so this checks the full-monolith case on the real
        // cap rather than on a fixed number.
        assertEquals(0, MonolithRewards.getRuneRate(player.getMonolithProgress()));
    }
}
