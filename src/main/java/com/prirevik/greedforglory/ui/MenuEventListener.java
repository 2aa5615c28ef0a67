package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.message.BattleEvent;

/**
 * Hands a received battle event to the render thread for the war summary screen.
 */
public class MenuEventListener implements MessageListener<BattleEvent> {
    public MenuEventListener(WarSummaryScreen game) {
        this.game = game;
    }

    @Override
    public void onMessage(Connection messageContext, BattleEvent event) {
        // The event is handed off to the render thread so the popup and screen state are only
        // touched there.
        Gdx.app.postRunnable(new MenuEventRunnable(this, event));
    }
    /**
     * Holds the summary screen despite the field name.
     */
    WarSummaryScreen game;
}
