/*
 * Creates new PendingAction objects when the pool is empty; freeing one runs its reset, which
 * releases its buffer.
 */
package com.prirevik.greedforglory.game;

import com.badlogic.gdx.utils.Pool;

final class PendingActionPool extends Pool<PendingAction> {

    @Override
    protected PendingAction newObject() {
        return createPendingAction();
    }
    
    protected PendingAction createPendingAction() {
        return new PendingAction();
    }
}
