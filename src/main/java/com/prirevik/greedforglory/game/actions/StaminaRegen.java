/*
 * Regenerates a player's stamina toward 16 in whole intervals counted from the last regeneration
 * time: 3 hours while the stamina boost is positive, and 22 hours otherwise.
 */
package com.prirevik.greedforglory.game.actions;

import com.prirevik.greedforglory.game.entity.Entity;

import java.util.concurrent.TimeUnit;

public abstract class StaminaRegen {


    public static final long weekMillis = TimeUnit.MILLISECONDS.convert(7, TimeUnit.DAYS);

    public static final long shortRegenIntervalMillis =  TimeUnit.MILLISECONDS.convert(3, TimeUnit.HOURS);

    public static final long longRegenIntervalMillis =  TimeUnit.MILLISECONDS.convert(22, TimeUnit.HOURS);

    public static final long dayMillis = TimeUnit.DAYS.toMillis(1);

    public static void regenerateStamina(Entity player, long currTime) {
        int stamina = player.getStamina();
        // At 16 or more nothing changes, including the last regeneration time.
        if(stamina < 16) {
            if (player.getStaminaBoost() > 0) {
                // Whole intervals only, capped so stamina stops at 16.
                int newStamina = (int)Math.min((currTime - player.getLastStaminaRegen()) / shortRegenIntervalMillis, 16 - stamina);
                player.setStamina(stamina + newStamina);
                if(newStamina > 0) {
                    // The leftover part of an interval is kept: with the boost, 7 hours at stamina
                    // 10 adds 2 points and moves the last regeneration time to 1 hour before now.
                    long remainder = (currTime - player.getLastStaminaRegen()) % shortRegenIntervalMillis;
                    player.setLastStaminaRegen(currTime - remainder);
                }
            } else {
                int newStamina = (int)Math.min((currTime - player.getLastStaminaRegen()) / longRegenIntervalMillis, 16 - stamina);
                player.setStamina(stamina + newStamina);
                // With no whole interval passed, the time is left alone, so partial progress keeps
                // accumulating.
                if(newStamina > 0) {
                    long remainder = (currTime - player.getLastStaminaRegen()) % longRegenIntervalMillis;
                    player.setLastStaminaRegen(currTime - remainder);
                }
            }
        }
    }

}
