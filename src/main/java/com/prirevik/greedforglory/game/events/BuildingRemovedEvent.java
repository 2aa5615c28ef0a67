/*
 * Pooled target event for a removed player state, passed straight to the target constructor.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.entity.PlayerState2;

public class BuildingRemovedEvent extends PooledTargetEvent<PlayerState2> {
    public BuildingRemovedEvent(PlayerState2 target) {
        super(target);
    }
}
