/*
 * Pairs a queued Action2 with the ActionBuffer holding its undo steps. When freed, libGDX's Pool
 * calls reset, which returns the buffer to ActionQueue's pool and clears both fields.
 */
package com.prirevik.greedforglory.game;

import com.badlogic.gdx.utils.Pool;
import com.prirevik.common.util.action.ActionBuffer;
import com.prirevik.greedforglory.message.Action2;

class PendingAction implements Pool.Poolable {
    ActionBuffer buffer;
    Action2 action;
    
    @Override
    public void reset() {
        ActionQueue.bufferPool.free(buffer);
        buffer = null;
        action = null;
    }
}
