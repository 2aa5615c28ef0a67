/*
 * Answers a medal-update reply by logging the kingdom medal count read from MainGame's cityState;
 * the message itself is not read and no game state changes.
 */
package com.prirevik.greedforglory;

import com.prirevik.greedforglory.message.KingdomMedalUpdate;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;

/**
 * The server's answer to KingdomMedalUpdateRequest (sent when the perks window opens). It carries
 * no fields: the medal count itself arrives with UserKingdomUpdate, so this only logs it.
 */
class KingdomMedalUpdateHandler implements MessageListener<KingdomMedalUpdate> {
    final MainGame game;

    KingdomMedalUpdateHandler(MainGame game) {
        this.game = game;
    }

    @Override
    public void onMessage(Connection connection, KingdomMedalUpdate message) {
        // Logs 0 instead of failing when cityState is still null.
        GameLog.log("KingdomMedalUpdate", "medal update acknowledged, medals: " + (game.cityState != null ? game.cityState.getKingdomMedals() : 0));
    }
}
