package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.game.entity.ResourceType;

/**
 * Pooled event linking an entity to a resource state. Only the resource has a getter.
 */
public class ResourceEvent extends PooledEvent {

    private Entity entity;
    private ResourceType resource;

    public ResourceType getResource() {
        return this.resource;
    }

    public void setEntity(Entity entity) {
        this.entity = entity;
    }

    public void setResource(ResourceType resource) {
        this.resource = resource;
    }

    @Override
    public void reset() {
        // Both fields are cleared to null on reuse.
        this.entity = null;
        this.resource = null;
    }

}
