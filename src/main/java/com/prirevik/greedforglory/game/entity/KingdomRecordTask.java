/*
 * Deferred step that writes a stored kingdom role straight into the player's field;
 * setKingdomRecord queues it with the previous role, so running it restores that role.
 */
package com.prirevik.greedforglory.game.entity;

import com.prirevik.greedforglory.message.KingdomRole;

class KingdomRecordTask implements Runnable {
    final PlayerState owner;
    final KingdomRole kingdomRecord;

    KingdomRecordTask(PlayerState owner, KingdomRole kingdomRecord) {
        this.owner = owner;
        this.kingdomRecord = kingdomRecord;
    }

    @Override
    public void run() {
        this.owner.kingdomRecord = this.kingdomRecord;
    }
}
