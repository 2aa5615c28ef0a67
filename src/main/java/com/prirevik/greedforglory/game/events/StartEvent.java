/*
 * Pooled target event with a public flag, where the source is stored as the target.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.entity.BuildingView;

public class StartEvent extends PooledTargetEvent<BuildingView> {

    public boolean flag = false;

    /**
     * setSource writes the target, so getTarget returns the source.
     */
    public void setSource(BuildingView source) {
        setTarget(source);
    }

    /**
     * @see PooledTargetEvent#reset()
     */
    @Override
    public void reset() {
        super.reset();
        flag = false;
    }
}
