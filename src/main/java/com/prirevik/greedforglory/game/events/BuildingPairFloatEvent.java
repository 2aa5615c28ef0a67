/*
 * Pooled event holding two buildings and a float amount. EventFactory.createBuildingPairFloatEvent
 * takes the target first, then the source, then the amount. reset nulls both buildings and sets
 * the amount to zero.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.entity.BuildingView;

public class BuildingPairFloatEvent extends PooledEvent {
    private BuildingView source;
    private BuildingView target;
    private float amount;

    public void setSource(BuildingView source) {
        this.source = source;
    }

    public BuildingView getTarget() {
        return target;
    }

    public void setTarget(BuildingView target) {
        this.target = target;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    @Override
    public void reset() {
        this.source = null;
        this.target = null;
        this.amount = 0f;
    }

}
