/*
 * Checks that StaminaRegen.regenerateStamina credits one war horse for each long interval that has
 * passed, and that getDonationTokens reports those horses as the morale tokens.
 */
package com.prirevik.greedforglory.game.actions;

import static org.junit.Assert.assertEquals;

import com.prirevik.greedforglory.game.entity.PlayerState;
import org.junit.Test;

/**
 * The war donate screen regenerates the player's war horses (StaminaRegen) and then shows them
 * as morale donation tokens: the tokens are those horses.
 */
public class WarMoraleTokensTest {

    @Test
    public void donationTokensAreTheRegeneratedWarHorses() {
        PlayerState player = new PlayerState();
        // Regeneration counts from time 0; two full intervals plus an extra second still give 2,
        // not 3.
        player.setLastStaminaRegen(0L);
        // Two long intervals since the last regeneration give two horses.
        StaminaRegen.regenerateStamina(player, 2 * StaminaRegen.longRegenIntervalMillis + 1000L);
        // WarDonateScreen.buildTabs regenerates and shows the count.
        assertEquals(2, player.getDonationTokens());
    }
}
