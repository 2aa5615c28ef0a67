package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.entity.TowerBuilding;

/**
 * Pooled event holding a tower and a level.
 */
public class TowerLevelEvent extends PooledEvent {

    private TowerBuilding tower;
    private int level;

    public TowerBuilding getTower() {
        return tower;
    }

    public void setTower(TowerBuilding tower) {
        this.tower = tower;

    }

    @Override
    public void reset() {
        tower = null;
        // Resets the level to 1, not 0, while the tower goes back to null.
        level = 1;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;

    }
}
