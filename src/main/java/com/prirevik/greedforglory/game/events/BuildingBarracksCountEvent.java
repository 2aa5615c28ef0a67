/*
 * Pairs a target building with a barracks and a unit count. The target and the barracks go through
 * setters, while count is a public field written directly.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;

/**
 * A count of units from a unit's group acting on a target.
 */
public class BuildingBarracksCountEvent extends PooledEvent {
    private BuildingView target;
    private BarracksBuilding barracks;
    /**
     * Public and mutable, unlike the other two fields; reset sets it back to 0.
     */
    public int count;

    public BuildingBarracksCountEvent() {}

    public void setTarget(BuildingView target) {
        this.target = target;
    }

    public void setBarracks(BarracksBuilding barracks) {
        this.barracks = barracks;
    }

    public BuildingView getTarget() {
        return target;
    }

    public BarracksBuilding getBarracks() {
        return barracks;
    }

    @Override
    public void reset() {
        target = null;
        barracks = null;
        count = 0;
    }
}
