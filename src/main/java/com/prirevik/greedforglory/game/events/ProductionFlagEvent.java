/*
 * Pooled event pairing a production building with a boolean flag.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.entity.ProductionBuilding;

public class ProductionFlagEvent extends PooledEvent {

    private ProductionBuilding production;
    private boolean flag;

    @Override
    public void reset() {
        // Clears to null and false, so a reused instance holds no old building and its flag starts
        // off.
        this.production = null;
        this.flag = false;
    }

    public ProductionBuilding getProduction() {
        return this.production;
    }

    public void setProduction(ProductionBuilding production) {
        this.production = production;
    }

    public boolean isFlag() {
        return this.flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

}
