/*
 * Fixes a BuildingInstance as the stage progress, plus the earlier star count, at construction.
 * Both have only getters, so after construction only reset changes them.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.message.BuildingInstance;

/**
 * A campaign stage's progress after a single player raid, with the stars held before it.
 */
public class SinglePlayerProgressEvent extends PooledEvent {
    private BuildingInstance progress;
    /**
     * Given by the constructor and changed only by reset, which sets it to 0.
     */
    private int previousStars;

    public SinglePlayerProgressEvent(BuildingInstance progress, int previousStars) {
        this.progress = progress;
        this.previousStars = previousStars;
    }

    public BuildingInstance getProgress() {
        return this.progress;
    }

    public int getPreviousStars() {
        return this.previousStars;
    }

    @Override
    public void reset() {
        this.progress = null;
        this.previousStars = 0;
    }
}
