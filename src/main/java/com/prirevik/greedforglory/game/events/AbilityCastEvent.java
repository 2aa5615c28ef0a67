package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.entity.BuildingView;

/**
 * Paired event whose source and partner are both BuildingView.
 */
public class AbilityCastEvent extends PairedTargetEvent<BuildingView, BuildingView> {

    /** The cast's target is the event's target. */
    @Override
    public BuildingView getVictim() {
        return getTarget();
    }

    /**
     * @see PooledTargetEvent#reset()
     */
    @Override
    public void reset() {
        // Adds no state, so the superclass reset clears everything.
        super.reset();
    }
}
