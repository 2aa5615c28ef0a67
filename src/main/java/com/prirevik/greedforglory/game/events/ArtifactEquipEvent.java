/*
 * Carries a tower and an int slot index from the setters to the getters; reset clears both.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.entity.TowerBuilding;

/**
 * A projectile launched from a tower slot: the projectile and the slot index it leaves from.
 */
public class ArtifactEquipEvent extends PooledEvent {
    private TowerBuilding tower;
    private int index;

    public ArtifactEquipEvent() {}

    public void setTower(TowerBuilding tower) {
        this.tower = tower;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public TowerBuilding getBuilding() {
        return tower;
    }

    /**
     * Returns the same tower as getBuilding; the class has no separate projectile field.
     */
    public TowerBuilding getProjectile() {
        return tower;
    }

    public int getSlot() {
        return index;
    }

    @Override
    public void reset() {
        tower = null;
        index = 0;
    }
}
