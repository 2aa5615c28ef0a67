/*
 * Pooled event holding a single tower building, set through its setter and cleared on reset.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.entity.TowerBuilding;

public class TowerEvent extends PooledEvent {

    private TowerBuilding tower;

    public TowerBuilding getTower() {
        return this.tower;
    }

    public void setTower(TowerBuilding tower) {
        this.tower = tower;
    }

    @Override
    public void reset() {
        this.tower = null;
    }

}
