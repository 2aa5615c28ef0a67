/*
 * Sets MainGame's newNotices flag on every UpdateBattles message; the content is not read, and
 * repeated messages leave the flag true until something else clears it.
 */
package com.prirevik.greedforglory;

import com.prirevik.greedforglory.message.UpdateBattles;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;

/**
 * The player's battle log has new entries: marked so that the main screen opens the notices once
 * it has loaded (hasNewNotices).
 */
class UpdateBattlesHandler implements MessageListener<UpdateBattles> {
    final MainGame game;

    UpdateBattlesHandler(MainGame game) {
        this.game = game;
    }

    @Override
    public void onMessage(Connection connection, UpdateBattles message) {
        game.newNotices = true;
    }
}
