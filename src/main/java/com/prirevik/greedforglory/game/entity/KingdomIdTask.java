/*
 * Deferred step that writes a stored kingdom id straight into the player's field, bypassing
 * setKingdomId, its events and its choice reset.
 */
package com.prirevik.greedforglory.game.entity;

class KingdomIdTask implements Runnable {
    final PlayerState owner;
    final long kingdomId;

    KingdomIdTask(PlayerState owner, long kingdomId) {
        this.owner = owner;
        this.kingdomId = kingdomId;
    }

    @Override
    public void run() {
        this.owner.kingdomId = this.kingdomId;
    }
}
