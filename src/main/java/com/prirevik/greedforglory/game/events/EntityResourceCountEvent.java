/*
 * Describes a counted resource for a player: its kind, an index and a count. The four-argument
 * constructor passes every value through the matching setter.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.message.ResourceType;

public class EntityResourceCountEvent extends PooledEvent {
    private PlayerState2 entity;
    private ResourceType kind;
    private int index;
    private int count;

    public EntityResourceCountEvent() {}

    public EntityResourceCountEvent(PlayerState2 entity, ResourceType kind, int index, int count) {
        setEntity(entity);
        setKind(kind);
        setIndex(index);
        setCount(count);
    }

    public PlayerState2 getEntity() {
        return this.entity;
    }

    public ResourceType getKind() {
        return kind;
    }

    public int getIndex() {
        return index;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setKind(ResourceType kind) {
        this.kind = kind;
    }

    public void setEntity(PlayerState2 entity) {
        this.entity = entity;
    }

    @Override
    public void reset() {
        // References go back to null and both integers to zero. A reused event whose index is
        // never set therefore reads 0 rather than the earlier value.
        this.entity = null;
        this.kind = null;
        this.index = 0;
        this.count = 0;
    }

}
