/*
 * Holds the trap that fired in a public field that is set directly; reset sets it to null.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.ability.SacredFlameTrap;

/**
 * A sacred flame trap that went off.
 */
public class SacredFlameTrapEvent extends PooledEvent {
    public SacredFlameTrap trap;

    public SacredFlameTrapEvent() {}

    @Override
    public void reset() {
        trap = null;
    }
}
