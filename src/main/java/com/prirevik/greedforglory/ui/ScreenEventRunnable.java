package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.Screen;
import com.prirevik.greedforglory.message.BattleEvent;
import com.prirevik.greedforglory.ui2.ErrorPopup;

/**
 * Shows the battle event's message and passes the event to the attack screen
 * if that is the current screen.
 */
class ScreenEventRunnable implements Runnable {
    @Override
    public void run() {
        // The message is shown whatever the current screen is; only the attack screen gets the
        // event itself.
        ErrorPopup.showPersistent(event.message, false);
        Screen current = owner.game.getScreen();
        // Any other screen, or none, just ignores the event, so an attack screen left before the
        // event arrives is never told.
        if (current instanceof SkirmishScreen) {
            ((SkirmishScreen)current).onBattleOver(event);
        }
    }
    ScreenEventRunnable(BattleEventMessageListener owner, BattleEvent event) {
        this.owner = owner;
        this.event = event;
    }
    final BattleEventMessageListener owner;
    final BattleEvent event;
}
