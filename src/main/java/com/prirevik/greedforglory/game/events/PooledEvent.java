package com.prirevik.greedforglory.game.events;

import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pool.Poolable;

/**
 * Base for all bus events; remembers its pool so it can return itself after dispatch.
 */
public abstract class PooledEvent implements Poolable {
    private Pool pool;

    /**
     * Set the pool from which this pooled event came.
     */
    public void setPool(Pool pool) {
        this.pool = pool;
    }

    /**
     * Free up the event back into the pool for later reuse. This will reset the event object.
     */
    public void free() {
        // Events created without a pool are left alone. Clearing the pool afterwards makes a
        // second free a no-op.
        if (pool != null) {
            pool.free(this);
            pool = null;
        }
    }

}
