package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.message.BattleEvent;
import com.prirevik.greedforglory.ui2.ErrorPopup;

/**
 * Shows the battle event's message and marks the attack as no longer in
 * progress.
 */
class MenuEventRunnable implements Runnable {
    @Override
    public void run() {
        // Shows the message before clearing the flag.
        ErrorPopup.showPersistent(event.message, false);
        // Clears the attack-in-progress flag for every battle event, whatever it says.
        owner.game.setAttackInProgress(false);
    }
    MenuEventRunnable(MenuEventListener owner, BattleEvent event) {
        this.owner = owner;
        this.event = event;
    }
    final MenuEventListener owner;
    final BattleEvent event;
}
