package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.Gdx;
import com.prirevik.greedforglory.message.AttackEvent;
import com.prirevik.net.messaging.MessageSource;

/**
 * Network replies can arrive off the render thread, so the screen change is posted to run on the
 * libGDX main loop.
 */
class WarEventHandler implements com.prirevik.net.messaging.MessageListener<AttackEvent> {

    final WarSummaryScreen screen;
    
    WarEventHandler(WarSummaryScreen warSummaryScreen) {
        screen = warSummaryScreen;
    }

    @Override
    public void onReceive(MessageSource from, final AttackEvent message) {
        // Transition to AttackScreen
        Gdx.app.postRunnable(new WarEndRunnable(this, message));
    }
}
