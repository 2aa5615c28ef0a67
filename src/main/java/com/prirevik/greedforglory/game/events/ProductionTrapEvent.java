/*
 * Pooled event pairing a production building with a trap field.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.entity.ProductionBuilding;
import com.prirevik.greedforglory.game.entity.TrapField;

public class ProductionTrapEvent extends PooledEvent {

    private ProductionBuilding production;
    private TrapField trap;

    /**
     * Leaves both fields null so a pool can create the instance and fill it through the setters.
     */
    public ProductionTrapEvent() {}

    public ProductionTrapEvent(ProductionBuilding production, TrapField trap) {
        setProduction(production);
        setTrap(trap);
    }

    public ProductionBuilding getProduction() {
        return this.production;
    }

    public TrapField getTrap() {
        return this.trap;
    }

    public void setProduction(ProductionBuilding production) {
        this.production = production;
    }

    public void setTrap(TrapField trap) {
        this.trap = trap;
    }

    @Override
    public void reset() {
        // Both references are dropped so a pooled instance keeps neither object alive.
        this.production = null;
        this.trap = null;
    }

}
