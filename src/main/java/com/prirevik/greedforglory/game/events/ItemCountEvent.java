/*
 * Pooled event holding a building instance and a count, both fixed at construction and cleared on
 * reset.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.message.BuildingInstance;

public class ItemCountEvent extends PooledEvent {

    private BuildingInstance item;
    private int count;

    public ItemCountEvent(BuildingInstance item, int count) {
        this.item = item;
        this.count = count;
    }

    @Override
    public void reset() {
        this.item = null;
        this.count = 0;
    }

}
