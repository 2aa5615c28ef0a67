/*
 * Pooled event pairing an entity with a resource type, with alias accessors for both.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.game.entity.ResourceType;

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

    // The resource and entity under the names the listeners and posters use.
    public ResourceType getType() {
        // Every resource alias reads and writes the same single field, so setType then
        // getResourceType returns the same value.
        return getResource();
    }

    public ResourceType getResourceType() {
        return getResource();
    }

    public void setType(ResourceType resource) {
        setResource(resource);
    }

    /**
     * Writes the same entity field as setEntity.
     */
    public void setCity(Entity entity) {
        setEntity(entity);
    }

    @Override
    public void reset() {
        // Both fields go back to null.
        this.entity = null;
        this.resource = null;
    }

}
