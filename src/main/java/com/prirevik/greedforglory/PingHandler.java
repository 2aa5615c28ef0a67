/*
 * Computes the round trip of an echoed heartbeat as the current time minus the time the ping
 * carries, and records it in MainGame's shared PingStats.
 */
package com.prirevik.greedforglory;

import com.prirevik.greedforglory.message.Ping;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;

/**
 * The server echoes each heartbeat Ping; the round trip goes into the game's ping statistics.
 */
class PingHandler implements MessageListener<Ping> {
    final MainGame game;

    PingHandler(MainGame game) {
        this.game = game;
    }

    @Override
    public void onMessage(Connection connection, Ping ping) {
        // Holds the PingStats lock, as its readers do, so a report never sees count and sum from
        // different pings.
        synchronized (game.pingStats) {
            // A ping stamped 1000 and handled at 1080 records 80 ms.
            game.pingStats.answered(System.currentTimeMillis() - ping.time);
        }
    }
}
