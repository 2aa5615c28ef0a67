/*
 * Timer task; each of its runs sends the queued, unsent actions through ActionQueue.
 */
package com.prirevik.greedforglory.game;

import com.badlogic.gdx.utils.Timer;

final class FlushActionsTask extends Timer.Task {

    @Override
    public void run() {
        ActionQueue.flushPendingActions();
    }

}
