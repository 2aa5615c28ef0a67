/*
 * Adds a float amount to the generic target event, typed to BuildingView targets.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.entity.BuildingView;

/**
 * An amount dealt to a target: the damage a unit takes (posted by BattleUnit.setHealth; the attack
 * screen adds it to the unit type's damage stats).
 */
public class TargetAmountEvent extends PooledTargetEvent<BuildingView> {
    private float amount;

    public float getAmount() {
        return this.amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    @Override
    public void reset() {
        // Runs the parent reset first, so whatever the parent holds is cleared as well as the
        // amount.
        super.reset();
        this.amount = 0f;
    }
}
