/*
 * Pooled event exposing a trap as a public field, nulled on reset.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.ability.SacredFlameTrap;

public class PoisonEvent extends PooledEvent {
    public SacredFlameTrap trap;
    
    @Override
    public void reset() {
        trap = null;
    }
}
