/*
 * Deferred step that writes its stored medal count straight into the player's field, with no event
 * or further task.
 */
package com.prirevik.greedforglory.game.entity;

class KingdomMedalsTask implements Runnable {
    final PlayerState owner;
    final int medals;

    KingdomMedalsTask(PlayerState owner, int medals) {
        this.owner = owner;
        this.medals = medals;
    }

    @Override
    public void run() {
        this.owner.kingdomMedals = this.medals;
    }
}
