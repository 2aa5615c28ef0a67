/*
 * Pooled paired event marking the end of an ability, read through its source.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.entity.BuildingView;

public class AbilityEndEvent extends PairedTargetEvent<BuildingView, BuildingView> {

    /**
     * Returns the source, which setFirst or setSource fills in.
     */
    public BuildingView getUnit() {
        return getSource();
    }

    /**
     * @see PooledTargetEvent#reset()
     */
    @Override
    public void reset() {
        super.reset();
    }

}
