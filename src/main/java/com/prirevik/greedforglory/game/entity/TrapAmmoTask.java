/*
 * Runnable, queued by Trap.setAmmo, that puts a trap's earlier ammo count back through setAmmo
 * when run.
 */
package com.prirevik.greedforglory.game.entity;

class TrapAmmoTask implements Runnable {
    final Trap trap;
    final int previousAmmo;

    TrapAmmoTask(Trap trap, int previousAmmo) {
        this.trap = trap;
        this.previousAmmo = previousAmmo;
    }

    @Override
    public void run() {
        trap.setAmmo(previousAmmo);
    }
}
