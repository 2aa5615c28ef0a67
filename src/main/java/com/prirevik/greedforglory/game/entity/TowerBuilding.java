package com.prirevik.greedforglory.game.entity;

import com.prirevik.greedforglory.ability.ShotHandler;

/**
 * Is one of the types of {@link BuildingView} used. In particular, is a tower.
 */
public interface TowerBuilding extends BuildingView {
    /**
     * The projectile type this tower fires.
     */
    ProjectileType getTower();

    void setTarget(ShotHandler value);

    void setTower(ProjectileType value);
    
    ShotHandler getTarget();

    @Override
    void setTimeScale(float value);

    void setAttackSpeed(float value);

    public void setAngle(float angle);
}
