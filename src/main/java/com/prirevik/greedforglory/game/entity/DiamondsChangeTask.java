/*
 * Deferred undo for a diamond change: run subtracts the stored delta from the current count
 * through setDiamonds, which restores the earlier count.
 */
package com.prirevik.greedforglory.game.entity;

class DiamondsChangeTask implements Runnable {
    final PlayerState owner;
    final int delta;

    DiamondsChangeTask(PlayerState owner, int delta) {
        this.owner = owner;
        this.delta = delta;
    }

    @Override
    public void run() {
        this.owner.setDiamonds(this.owner.diamonds - this.delta, new String[0]);
    }
}
