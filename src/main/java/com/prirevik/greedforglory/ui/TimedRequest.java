/*
 * Holds a reward action together with a battle screen and a timestamp, all final and set once in
 * the constructor.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.message.Action2;

public class TimedRequest {
    final Action2 reward;
    final BattleScreen player;
    final long timestamp;

    public TimedRequest(BattleScreen player, Action2 reward, long timestamp) {
        this.player = player;
        this.reward = reward;
        this.timestamp = timestamp;
    }

}
