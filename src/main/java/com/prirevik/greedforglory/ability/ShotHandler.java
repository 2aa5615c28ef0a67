package com.prirevik.greedforglory.ability;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.TowerBuilding;

/**
 * Receives projectile callbacks; NONE can be used instead of null where no handler is wanted.
 */
public interface ShotHandler {
    ShotHandler NONE = new NoOpShotHandler();

    void onShot(ProjectileMover shot, TowerBuilding projectile, Vector3 pos);

    BuildingView getTarget();

    void onStart();

    void onEnd();

    /**
     * The projectile carrying this handler went back to its pool: the same as {@link #onStart()}.
     */
    default void onProjectileReturned() {
        onStart();
    }
}
