package com.prirevik.greedforglory.game;

import com.badlogic.gdx.utils.Pool;
import com.prirevik.common.util.action.ActionBuffer;

/**
 * Pool that always clears a buffer when it is returned, so reused buffers start with no rollbacks.
 */
final class ActionBufferPool extends Pool<ActionBuffer> {
    
    /**
     * Override of Pool.free to call resetAndFree instead of free.
     */
    @Override
    public void free(ActionBuffer obj) {
        // Routing free through resetAndFree means every return path clears the buffer.
        resetAndFree(obj);
    }

    @Override
    protected ActionBuffer newObject() {
        return createBuffer();
    }
    
    protected ActionBuffer createBuffer() {
        return new ActionBuffer();
    }
    
    // Clears the buffer before returning it to the pool.
    public void resetAndFree(ActionBuffer obj) {
        obj.clear();
        super.free(obj);
    }
}
