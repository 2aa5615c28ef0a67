/*
 * Checks WinBonuses' first-win availability, BuildingTimings.isBlocked and the VIP share of loot.
 * The first test records a first win, then shows that the first win is unavailable inside
 * LONG_WINDOW_MS and available again just after it, and that isBlocked turns true only once bonus
 * wins remain. The second shows that vipBonus is 0 for a player without VIP unless forced, and 250
 * on 1000 for a VIP.
 */
package com.prirevik.greedforglory.game.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.message.UserExtra;

import org.junit.Test;

/**
 * The first multiplayer win of a 22-hour window pays a bonus, the two bonus wins after it too; a
 * VIP gets a quarter more loot.
 */
public class WinBonusesTest {

    @Test
    public void theFirstWinOpensAWindowAndBonusWinsKeepTheBonusAvailable() {
        PlayerState player = new PlayerState();
        // A hundred windows in, so a fresh player's first win is available.
        long now = 100L * BuildingTimings.LONG_WINDOW_MS;
        assertTrue(WinBonuses.isFirstWinAvailable(player, now));

        player.setLastFirstWinTime(now);
        assertFalse(WinBonuses.isFirstWinAvailable(player, now + 1));
        // Inside the window but with no bonus wins left, nothing is blocked.
        assertFalse(BuildingTimings.isBlocked(player, now + 1));
        player.setBonusWinsLeft(2);
        // With two bonus wins left, isBlocked turns true at the same instant.
        assertTrue(BuildingTimings.isBlocked(player, now + 1));
        assertTrue(WinBonuses.isFirstWinAvailable(player, now + BuildingTimings.LONG_WINDOW_MS + 1));

        assertEquals(2000, WinBonuses.firstWinReward(2));
    }

    @Test
    public void vipsGetAQuarterMore() {
        PlayerState player = new PlayerState();
        assertEquals(0, WinBonuses.vipBonus(player, 1000, false));
        // The forced form reports the VIP share for anyone.
        assertEquals(250, WinBonuses.vipBonus(player, 1000, true));

        UserExtra profile = new UserExtra();
        profile.vip = true;
        player.setProfile(profile);
        // With the profile's vip flag set, the unforced call gives the same quarter: 1000 / 4 =
        // 250.
        assertEquals(250, WinBonuses.vipBonus(player, 1000, false));
    }
}
