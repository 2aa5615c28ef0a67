/*
 * Hands the dead entity to the BuildingHolderEvent constructor and adds no state or behaviour of
 * its own.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.entity.BuildingView;

/**
 * An entity that died.
 */
public class EntityKilledEvent extends BuildingHolderEvent {
    public EntityKilledEvent(BuildingView entity) {
        super(entity);
    }
}
