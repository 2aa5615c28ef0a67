package com.prirevik.greedforglory.game.entity;

import com.prirevik.greedforglory.anim.ParticleEffectGroup;
import com.prirevik.greedforglory.ability.ShotHandler;
import com.prirevik.greedforglory.ability.SimAction;

/**
 * Is one of the types of {@link BuildingView} used. In particular, is a tower.
 */
public interface TowerBuilding extends BuildingView {
    /**
     * The projectile type this tower fires.
     */
    ProjectileType getTower();

    void setVisual(ShotHandler value);

    void setType(ProjectileType value);
    
    ShotHandler getTarget();

    @Override
    void setTimeScale(float value);


    public void setAngle(float angle);

    // The names callers use for members declared above under the implementation's name.
    default void setTarget(ShotHandler value) {
        setVisual(value);
    }

    default void setTower(ProjectileType value) {
        setType(value);
    }

    default void setAttackSpeed(float value) {
        setAngle(value);
    }

    default void setHandler(ShotHandler value) {
        setVisual(value);
    }

    default void setProjectileType(ProjectileType value) {
        setType(value);
    }

    /** The mover runs in the projectile's action queue. */
    default void setMover(SimAction<?> mover) {
        addAction(mover);
    }

    // Members the implementation overrides.
    void onAttach(ParticleEffectGroup group);
}
