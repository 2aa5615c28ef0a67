/*
 * Deferred step that puts a stored value back under an action in the player's profile;
 * setActionValue queues it with the previous value, which is null when the action had none.
 */
package com.prirevik.greedforglory.game.entity;

import com.prirevik.greedforglory.message.PlayerAction;

class ResourcePutTask implements Runnable {
    final PlayerState owner;
    final PlayerAction key;
    final Long value;

    ResourcePutTask(PlayerState owner, PlayerAction key, Long value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        this.owner.profile.actionValues.put(this.key, this.value);
    }
}
