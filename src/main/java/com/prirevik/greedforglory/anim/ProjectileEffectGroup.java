/*
 * A ParticleEffectGroup whose pose step does nothing and whose bounds always collapse to one point
 * at the origin.
 */
package com.prirevik.greedforglory.anim;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;

import render.batch.BaseModelBatch;

/**
 * A projectile's visual made only of particle effects: there is no model to draw, and its bounds
 * are an empty box at the projectile's own origin.
 */
public class ProjectileEffectGroup extends ParticleEffectGroup {

    @Override
    public void applyPose(BaseModelBatch renderer) {
    }

    @Override
    public void getBounds(BoundingBox boundingBox) {
        boundingBox.set(Vector3.Zero, Vector3.Zero);
    }

    @Override
    public void expandBounds(BoundingBox boundingBox) {
        // Expanding also just sets the box to the zero point, replacing what the box held rather
        // than growing it.
        getBounds(boundingBox);
    }
}
