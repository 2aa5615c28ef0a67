/*
 * A ShotHandler whose callbacks all do nothing and whose getTarget returns null; ShotHandler.NONE
 * holds one shared instance.
 */
package com.prirevik.greedforglory.ability;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.TowerBuilding;

final class NoOpShotHandler implements ShotHandler {
    NoOpShotHandler() {
    }

    public void onEnd() {
    }

    public void onStart() {
    }

    public BuildingView getTarget() {
        return null;
    }

    public void onShot(ProjectileMover shot, TowerBuilding projectile, Vector3 pos) {
    }
}
