/*
 * Pooled event holding a single building, set through the constructor or the setter. resolveTarget
 * returns the same reference as getTarget.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.entity.BuildingView;

public class BuildingHolderEvent extends PooledEvent {
    private BuildingView target;

    public BuildingHolderEvent() {}

    public BuildingHolderEvent(BuildingView target) {
        setTarget(target);
    }

    public BuildingView resolveTarget() {
        return getTarget();
    }

    public BuildingView getTarget() {
        return target;
    }

    public void setTarget(BuildingView target) {
        this.target = target;
    }

    @Override
    public void reset() {
        // Clears the only field so a reused instance starts empty.
        target = null;
    }
}
