/*
 * Pairs a player state with a building property. getSecondary is another name for getTarget and
 * returns the same property.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.entity.BuildingProperty;
import com.prirevik.greedforglory.game.entity.PlayerState2;

public class EntityPairEvent extends PooledEvent {
    private PlayerState2 entity;
    private BuildingProperty target;

    public EntityPairEvent() {}

    public EntityPairEvent(PlayerState2 entity, BuildingProperty target) {
        setEntity(entity);
        setTarget(target);
    }

    public PlayerState2 getEntity() {
        return this.entity;
    }

    public BuildingProperty getTarget() {
        return target;
    }

    public BuildingProperty getSecondary() {
        return getTarget();
    }

    public void setEntity(PlayerState2 entity) {
        this.entity = entity;
    }

    public void setTarget(BuildingProperty target) {
        this.target = target;
    }

    @Override
    public void reset() {
        // Both references are dropped so a reused instance carries neither the player nor the
        // property into its next use.
        this.entity = null;
        this.target = null;
    }

}
