/*
 * Carries the one building that was reached: set through setDest, read through getDest and cleared
 * to null by reset.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.entity.BuildingView;

/**
 * An entity that reached its destination.
 */
public class DestinationEvent extends PooledEvent {
    private BuildingView dest;

    public DestinationEvent() {}

    public void setDest(BuildingView dest) {
        this.dest = dest;
    }

    public BuildingView getDest() {
        return dest;
    }

    @Override
    public void reset() {
        dest = null;
    }
}
