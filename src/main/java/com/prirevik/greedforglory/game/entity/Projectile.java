/*
 * Projectile entity that records its ProjectileType and shot handler, reports zero for every
 * combat stat, and can spin. updateEffects advances an angle that getOutputRate adds to the
 * inherited value. Attaching a net gives its model's first material a blending attribute when it
 * has none.
 */
package com.prirevik.greedforglory.game.entity;

import com.prirevik.greedforglory.anim.ParticleEffectGroup;
import com.prirevik.greedforglory.anim.UnitModel;
import com.prirevik.greedforglory.ability.ShotHandler;
import com.prirevik.greedforglory.game.data.unit.TargetLayer;
import render.batch.material.BlendingAttribute;
import render.batch.material.Material;

/**
 * A projectile entity that can spin while it updates.
 */
public class Projectile extends MapEntity implements TowerBuilding {

    private ProjectileType type;
    private ShotHandler visual;
    private float spinSpeed = 0;
    private float angle = 0;

    public Projectile(Battle battle) {
        super(battle);
    }

    @Override
    public String toString() {
        return String.format("Projctile [%s]", type);
    }

    @Override
    public void updateEffects(long delta, boolean attackTimePaused) {
        super.updateEffects(delta, attackTimePaused);

        // Spins only on updates with attack time paused and a nonzero speed; with angle 350, delta
        // 20 and speed 1 the angle reaches 370 and wraps to 10. Only one 360 is taken off, and
        // angles going below zero are not wrapped.
        if (attackTimePaused && spinSpeed != 0) {
            angle += delta * spinSpeed;
            if (angle > 360) {
                angle -= 360;
            }
        }
    }

    @Override
    public float getOutputRate() {
        // The spin angle is added on top of whatever rate the base class reports.
        return super.getOutputRate() + angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    @Override
    public int getSize() {
        return 0;
    }

    @Override
    public int getHitPoints() {
        return 0;
    }

    @Override
    public long getAttackInterval() {
        return 0;
    }

    @Override
    public float getAttackRange() {
        return 0f;
    }

    @Override
    public float getDamage() {
        return 0f;
    }

    @Override
    public float getSplashRadius() {
        return 0f;
    }

    @Override
    public TargetLayer getTargetLayer() {
        return null;
    }

    @Override
    public ProjectileType getTower() {
        return type;
    }

    @Override
    public String describe() {
        return super.describe() + ":" + type;
    }

    @Override
    public void setType(ProjectileType type) {
        this.type = type;
    }

    @Override
    public void setVisual(ShotHandler visual) {
        this.visual = visual;
        // onEnd is called on the handler as soon as it is stored, so a null handler throws here.
        visual.onEnd();
    }

    @Override
    public ShotHandler getTarget() {
        // A missing handler reads as ShotHandler.NONE, so callers need no null check.
        return visual != null ? visual : ShotHandler.NONE;
    }

    @Override
    public void onAttach(ParticleEffectGroup group) {
        super.onAttach(group);

        // Switching on a null type throws NullPointerException, so setType has to come before
        // attaching.
        switch (type) {
            case NET:
                // Adds alpha blending to the net's first material when it has none.
                if (renderable != null && renderable instanceof UnitModel) {
                    Material material = ((UnitModel) renderable).getModelInstance().materials.get(0);
                    BlendingAttribute blendAttr = (BlendingAttribute)material.get(BlendingAttribute.TYPE);
                    if (blendAttr == null) {
                        material.set(new BlendingAttribute(770, 771));
                    }
                }
                break;
        }
    }

    public ProjectileType getType() {
        return getTower();
    }
}
