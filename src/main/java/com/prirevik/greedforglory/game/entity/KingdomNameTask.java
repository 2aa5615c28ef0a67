/*
 * Deferred step that writes the kingdom name it was given, the one held before a change, straight
 * into the player's field.
 */
package com.prirevik.greedforglory.game.entity;

class KingdomNameTask implements Runnable {
    final PlayerState owner;
    final String name;

    KingdomNameTask(PlayerState owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    @Override
    public void run() {
        this.owner.kingdomName = this.name;
    }
}
