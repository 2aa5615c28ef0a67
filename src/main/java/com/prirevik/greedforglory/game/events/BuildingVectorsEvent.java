/*
 * Holds a source building plus two arrays, one of positions and one of target buildings. Each
 * array has its own setter, so either may stay null while the other is set.
 */
package com.prirevik.greedforglory.game.events;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.game.entity.BuildingView;

/**
 * A caster acting on a set of positions (or of targets).
 */
public class BuildingVectorsEvent extends PooledEvent {
    private BuildingView source;
    private Vector3[] vectors;
    private BuildingView[] targets;

    public BuildingVectorsEvent() {}

    public void setSource(BuildingView source) {
        this.source = source;
    }

    /**
     * Stores the caller's array reference itself, so later changes to that array show through the
     * event.
     */
    public void setVectors(Vector3[] vectors) {
        this.vectors = vectors;
    }

    public void setTargets(BuildingView[] targets) {
        this.targets = targets;
    }

    public BuildingView getSource() {
        return source;
    }

    public Vector3[] getVectors() {
        return vectors;
    }

    public BuildingView[] getTargets() {
        return targets;
    }

    @Override
    public void reset() {
        source = null;
        vectors = null;
        targets = null;
    }
}
