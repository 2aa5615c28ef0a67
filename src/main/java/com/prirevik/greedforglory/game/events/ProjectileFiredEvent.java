/*
 * Carries one tower building, set through setProjectile and read through getProjectile; reset
 * clears it to null.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.entity.TowerBuilding;

/**
 * A projectile has hit, was blocked or came to the end of its sweep.
 */
public class ProjectileFiredEvent extends PooledEvent {
    private TowerBuilding projectile;

    public TowerBuilding getProjectile() {
        return projectile;
    }

    public void setProjectile(TowerBuilding projectile) {
        this.projectile = projectile;
    }

    @Override
    public void reset() {
        projectile = null;
    }
}
