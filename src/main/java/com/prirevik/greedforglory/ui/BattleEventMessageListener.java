/*
 * Entry point for BattleEvent messages arriving from the network. It does no work itself: it wraps
 * this listener and the event in a ScreenEventRunnable and queues it with libGDX, which runs
 * posted runnables on the render thread in the order they were posted.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.BattleEvent;

/**
 * Hands a received battle event over to the render thread.
 */
public class BattleEventMessageListener implements MessageListener<BattleEvent> {
    public BattleEventMessageListener(MainGame game) {
        this.game = game;
    }

    @Override
    public void onMessage(Connection messageContext, BattleEvent event) {
        // The network listener may run off the render thread, so the screen and popup work is
        // deferred through postRunnable instead of done here.
        Gdx.app.postRunnable(new ScreenEventRunnable(this, event));
    }
    MainGame game;
}
