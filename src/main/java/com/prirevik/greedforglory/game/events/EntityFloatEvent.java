/*
 * Pooled event carrying a player state and a float amount, filled by
 * EventFactory.createEntityFloatEvent. reset returns the amount to zero and the player to null.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.entity.PlayerState2;

public class EntityFloatEvent extends PooledEvent {
    private PlayerState2 entity;
    private float amount;

    public PlayerState2 getEntity() {
        return entity;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setEntity(PlayerState2 entity) {
        this.entity = entity;
    }

    @Override
    public void reset() {
        this.entity = null;
        this.amount = 0f;
    }

}
