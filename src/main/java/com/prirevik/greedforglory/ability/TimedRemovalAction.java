/*
 * Removes its target after 10000 ms. It calls Shooter.removeEntity, removes the target from the
 * given list by identity, and completes with the overshoot; for example, when remaining goes from
 * 40 to -60 it completes with 60 ms left over.
 */
package com.prirevik.greedforglory.ability;

import com.badlogic.gdx.utils.Array;
import com.prirevik.greedforglory.game.entity.PlayerState2;

public class TimedRemovalAction extends SimAction<PlayerState2> {

    private long remaining;
    private Array<PlayerState2> list;

    public void setup(PlayerState2 target, Array<PlayerState2> list) {
        this.target = target;
        this.list = list;
        remaining = 10000;
    }

    @Override
    public void update(long dt) {
        remaining -= dt;
        if (remaining <= 0) {
            Shooter.removeEntity(target);
            list.removeValue(target, true);
            this.complete(-remaining);
        }
    }

    @Override
    protected void clearState() {
        remaining = 10000;
    }

}
