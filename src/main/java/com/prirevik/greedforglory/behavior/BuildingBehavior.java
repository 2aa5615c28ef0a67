/*
 * A static holder that cannot be created; its one method forwards to
 * EntityBehaviors.getBuildingBehavior.
 */
package com.prirevik.greedforglory.behavior;

import com.prirevik.greedforglory.ai.BuildingListener;
import com.prirevik.greedforglory.ai.EntityBehaviors;
import com.prirevik.greedforglory.game.entity.PlayerState2;

/**
 * Looks up the behaviour a building runs under ({@link EntityBehaviors#getBuildingBehavior}).
 */
public final class BuildingBehavior {
    private BuildingBehavior() {
    }

    /**
     * The argument goes through unchanged, and the listener comes back as returned.
     */
    public static BuildingListener of(PlayerState2 building) {
        return EntityBehaviors.getBuildingBehavior(building);
    }
}
