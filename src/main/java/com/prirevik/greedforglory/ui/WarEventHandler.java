/*
 * Receives the AttackEvent registered on a StartWarAttack and posts a WarEndRunnable with
 * postRunnable, so the screen change runs on the libGDX render thread.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.Gdx;
import com.prirevik.greedforglory.message.AttackEvent;
import com.prirevik.net.client.Connection;

class WarEventHandler implements com.prirevik.net.client.MessageListener<AttackEvent> {

    final WarSummaryScreen screen;
    
    WarEventHandler(WarSummaryScreen warSummaryScreen) {
        screen = warSummaryScreen;
    }

    @Override
    public void onMessage(Connection from, final AttackEvent message) {
        // Transition to AttackScreen
        Gdx.app.postRunnable(new WarEndRunnable(this, message));
    }
}
