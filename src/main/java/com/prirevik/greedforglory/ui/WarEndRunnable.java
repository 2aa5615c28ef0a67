/*
 * Moves from the war summary into battle once an AttackEvent arrives. It zeroes any shield end
 * time, clears attackInProgress, calls ErrorPopup.clear and queues the event as a loadable. It
 * then hands the main screen's world to a new AttackScreen, shown behind a camera transition from
 * the current screen.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.message.AttackEvent;
import com.prirevik.greedforglory.game.entity.GameWorld;
import com.prirevik.greedforglory.ui2.ErrorPopup;

class WarEndRunnable implements Runnable {
    
    final WarEventHandler parent;
    final AttackEvent message;
    
    WarEndRunnable(WarEventHandler parent, AttackEvent message) {
        this.parent = parent;
        this.message = message;
    }
    
    @Override
    public void run() {
        // Clear any remaining shield before the attack starts
        if (parent.screen.game.getCityState().getShieldEndTime() != 0) {
            parent.screen.game.getCityState().setShieldEndTime(0);
        }
        
        parent.screen.attackInProgress = false;
        ErrorPopup.clear();
        parent.screen.game.queueLoadable(message);
        parent.screen.game.getMainScreen().prepareForBattle();
        // The world is read before detachWorld so the new AttackScreen receives it.
        GameWorld lastWorld = parent.screen.game.getMainScreen().world;
        parent.screen.game.getMainScreen().detachWorld();
        AttackScreen nextScreen = new AttackScreen(parent.screen.game, lastWorld, parent.screen.skin, false, false);
        parent.screen.game.pushScreen(new CameraTransitionScreen(parent.screen.game, (BaseScreen) parent.screen.game.getScreen(), nextScreen, true), true);
    }
}
