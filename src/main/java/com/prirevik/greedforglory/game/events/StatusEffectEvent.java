/*
 * Pooled event exposing a status effect as a public field, nulled on reset.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.effect.StatusEffect;

public class StatusEffectEvent extends PooledEvent {

    public StatusEffect statusEffect;

    @Override
    public void reset() {
        this.statusEffect = null;
    }

}
