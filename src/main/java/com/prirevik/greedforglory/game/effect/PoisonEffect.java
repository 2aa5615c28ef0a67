/*
 * Poison grows by one stack on each refresh, on top of the base strength and expiry update.
 */
package com.prirevik.greedforglory.game.effect;

import com.prirevik.greedforglory.game.entity.BuildingView;

/**
 * Poison gains a stack each time it is refreshed, up to 40 stacks.
 */
public class PoisonEffect extends StatusEffect {
    public PoisonEffect(BuildingView owner, BuildingView target, EffectType type, int stacks, int strength, long startTime, long expireTime) {
        super(owner, target, type, stacks, strength, startTime, expireTime);
    }

    @Override
    public void remove(BuildingView target) {
        super.remove(target);
    }

    @Override
    public void refresh(int newStrength, long newExpireTime) {
        super.refresh(newStrength, newExpireTime);
        // Stacks are capped at 40: an effect applied once and refreshed three times has 4 stacks,
        // and one at 40 stays at 40.
        stacks = Math.min(40, stacks + 1);
    }
}
