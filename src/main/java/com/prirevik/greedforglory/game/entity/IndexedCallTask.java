/*
 * Deferred call that, when run, passes the stored index to the owning building's setSlot method.
 */
package com.prirevik.greedforglory.game.entity;

class IndexedCallTask implements Runnable {
    final Building owner;
    final int index;

    IndexedCallTask(Building owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        this.owner.setSlot(this.index);
    }
}
