/*
 * Pooled target event for a projectile, with a public skin and origin view.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.message.WarSkin;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;

public class ProjectileEvent extends PooledTargetEvent<BarracksBuilding> {

    public WarSkin skin;
    public BuildingView origin;

    /**
     * Stores the source as the pooled target, so getTarget returns it.
     */
    public void setSource(BarracksBuilding source) {
        setTarget(source);
    }

    @Override
    public void reset() {
        // Clears the target through super.reset, then the skin and origin.
        super.reset();
        this.skin = null;
        this.origin = null;
    }

}
