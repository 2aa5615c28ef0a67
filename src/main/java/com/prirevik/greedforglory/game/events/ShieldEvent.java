/*
 * Carries a ProductionBuilding and an on/off flag. getTrap returns the building, and isTriggered
 * returns the flag set by setActive.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.entity.ProductionBuilding;

/**
 * A trap switched on or off.
 */
public class ShieldEvent extends PooledEvent {
    private ProductionBuilding production;
    private boolean active;

    public ShieldEvent() {}

    public void setProduction(ProductionBuilding production) {
        this.production = production;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public ProductionBuilding getTrap() {
        return production;
    }

    /**
     * True only if setActive(true) was the last call since construction or reset; reset restores
     * false.
     */
    public boolean isTriggered() {
        return active;
    }

    @Override
    public void reset() {
        production = null;
        active = false;
    }
}
