/*
 * Holds one player state, built by EventFactory's createEntityHolderEvent and createBurnEvent.
 * reset nulls the reference.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.entity.PlayerState2;

public class EntityHolderEvent extends PooledEvent {
    private PlayerState2 entity;

    public PlayerState2 getEntity() {
        return entity;
    }

    public void setEntity(PlayerState2 entity) {
        this.entity = entity;
    }

    @Override
    public void reset() {
        this.entity = null;
    }
}
