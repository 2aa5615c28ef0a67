/*
 * Adds the update's amount to the player's free keys on the render thread: 5 keys with an amount
 * of 3 give 8, and a negative amount lowers the total.
 */
package com.prirevik.greedforglory;

import com.prirevik.greedforglory.message.FreeKeysUpdate;

class CurrencyUpdateRunnable implements Runnable {
    final CurrencyUpdateListener outer;
    final FreeKeysUpdate update;
    
    CurrencyUpdateRunnable(final CurrencyUpdateListener out, final FreeKeysUpdate msg) {
        this.outer = out;
        this.update = msg;
    }
    
    @Override
    public void run() {
        outer.game.cityState.setFreeKeys(outer.game.cityState.getFreeKeys() + this.update.amount);
    }
}
