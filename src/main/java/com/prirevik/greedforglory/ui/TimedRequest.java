package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.data.types.Action2;
import com.prirevik.greedforglory.screens.Battle;

/**
 * Holds a reward action for a battle screen together with the timestamp it was made with.
 */
public class TimedRequest {
    final Action2 reward;
    final Battle player;
    final long timestamp;

    public TimedRequest(Battle player, Action2 reward, long timestamp) {
        this.player = player;
        this.reward = reward;
        this.timestamp = timestamp;
    }

}
