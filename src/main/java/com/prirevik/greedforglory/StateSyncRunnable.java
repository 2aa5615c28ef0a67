/*
 * Copies the player data carried by an UpdateQuestUserData message into the game's city state on
 * the render thread, with ProtoConverters doing the conversion.
 */
package com.prirevik.greedforglory;

import com.prirevik.greedforglory.game.ProtoConverters;
import com.prirevik.greedforglory.message.ClaimState;
import com.prirevik.greedforglory.message.UpdateQuestUserData;

import java.util.Map;

class StateSyncRunnable implements Runnable {
    final StateSyncListener outer;
    final UpdateQuestUserData state;
    
    StateSyncRunnable(final StateSyncListener outer, final UpdateQuestUserData state) {
        this.outer = outer;
        this.state = state;
    }
    
    @Override
    public void run() {
        ProtoConverters.applyPlayerState(outer.game.cityState, state.currentUserData);
    }
}
