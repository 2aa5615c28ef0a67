/*
 * Holds one building id that is fixed at construction. There is no setter, and reset sets the id
 * to 0L.
 */
package com.prirevik.greedforglory.game.events;

/**
 * A building (by id) to place next, after a purchase that unlocked it.
 */
public class PlaceBuildingEvent extends PooledEvent {
    private long buildingId;

    public PlaceBuildingEvent(long buildingId) {
        this.buildingId = buildingId;
    }

    public long getBuildingId() {
        return buildingId;
    }

    @Override
    public void reset() {
        buildingId = 0L;
    }
}
