/*
 * Pooled target event that also carries arrays of positions and heal targets.
 */
package com.prirevik.greedforglory.game.events;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.game.entity.BuildingView;

public class HealEvent extends PooledTargetEvent<BuildingView> {

    private Vector3[] positions;
    private BuildingView[] targets;

    public Vector3[] getPositions() {
        return this.positions;
    }

    public void setPositions(Vector3[] positions) {
        // Stores the caller's array reference as given, so later changes to that array show
        // through here.
        this.positions = positions;
    }

    public void setTargets(BuildingView[] targets) {
        this.targets = targets;
    }

    @Override
    public void reset() {
        // super.reset clears the pooled target first, then both arrays are dropped.
        super.reset();
        this.positions = null;
        this.targets = null;
    }
}
