/*
 * Event for a status effect between two buildings. The pair holds the caster first and the
 * affected building second, and the effect rides alongside.
 * EventFactory.createBuildingPairEffectEvent fills them in that order, and getTarget reads the
 * second slot back.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.effect.StatusEffect;
import com.prirevik.greedforglory.game.entity.BuildingView;

public class BuildingPairEffectEvent extends PooledPairEvent<BuildingView, BuildingView> {
    private StatusEffect source;

    @Override
    public void reset() {
        super.reset();
        source = null;
    }

    public void setSource(StatusEffect source) {
        this.source = source;
    }

    public StatusEffect getSource() {
        return source;
    }

    /** The building the effect was put on (the second of the pair). */
    public BuildingView getTarget() {
        return getSecond();
    }
}
