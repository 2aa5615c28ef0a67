/*
 * Keeps the latest ExistingUserInfos on MainGame for the account chooser; the listener only writes
 * the field, and a second message before the chooser appears replaces the first rather than adding
 * to it.
 */
package com.prirevik.greedforglory;

import com.prirevik.greedforglory.message.ExistingUserInfos;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;

/**
 * Keeps the accounts found for this device; the account chooser is shown from the render loop.
 */
class ExistingUserInfosHandler implements MessageListener<ExistingUserInfos> {
    final MainGame game;

    ExistingUserInfosHandler(MainGame game) {
        this.game = game;
    }

    @Override
    public void onMessage(Connection connection, ExistingUserInfos message) {
        game.pendingUserInfos = message;
    }
}
