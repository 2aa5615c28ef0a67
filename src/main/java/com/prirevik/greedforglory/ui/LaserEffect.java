/*
 * Tween callback that spawns a lightning laser model between a point 14 units above the target and
 * the source's position, with the source end led by the source's motion. It stretches the model
 * over the computed flight time and removes it when its timeline fires the callback. All vectors
 * it takes from GeometryPools are freed before it returns.
 */
package com.prirevik.greedforglory.ui;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.game.data.unit.ProjectileStats;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.ProjectileType;
import com.prirevik.greedforglory.ability.SteeringBehavior;
import com.prirevik.greedforglory.anim.GroupedModelEffect;
import com.prirevik.greedforglory.anim.ModelGroup;
import com.prirevik.greedforglory.terrain.GeometryPools;

class LaserEffect implements TweenCallback {

    final Building caster;
    final BuildingView source;
    final BuildingView target;
    final UnitEventListener battle;

    LaserEffect(UnitEventListener battle, BuildingView source, BuildingView target, Building caster) {
        this.battle = battle;
        this.source = source;
        this.target = target;
        this.caster = caster;
    }

    @Override
    public void onEvent(int type, BaseTween<?> tween) {
        Vector3 aimPoint = null;
        // With no source, aimPoint stays null and no laser is created.
        if(null == null && this.source != null) {
            aimPoint = GeometryPools.obtain().set(this.source.getPosition());
        } else if(null != null) {
            aimPoint = GeometryPools.obtain().set((Vector3)null);
        }

        if(aimPoint != null) {
            // The muzzle sits 14 units above the target's position. It is shifted by the caster
            // model's offset when that model is a GroupedModelEffect.
            Vector3 muzzle = GeometryPools.obtain().set(this.target.getPosition().x, this.target.getPosition().y + 14.0F, this.target.getPosition().z);
            if(this.caster.getModel() instanceof GroupedModelEffect) {
                muzzle.add(((GroupedModelEffect)this.caster.getModel()).getOffset());
            }

            // Flight time is distance divided by the laser's projectile speed. For example, points
            // 300 apart at speed 600 give 0.5.
            float flightTime = muzzle.dst(aimPoint) / ProjectileStats.getSpeed(ProjectileType.LIGHTNING_LASER);
            SteeringBehavior steering = SteeringBehavior.forEntity(this.source);
            if(steering != null) {
                // Lead the aim point by how far the source moves during the laser's flight.
                float lead = steering.getSpeed() * flightTime;
                // For example, a speed of 100 and a flight time of 0.5 push the aim point 50 units
                // along the direction. The flight time is not recomputed after this shift.
                Vector3 leadOffset = steering.getDirection().scl(lead);
                aimPoint.add(leadOffset);
                GeometryPools.free(leadOffset);
            }

            ModelGroup laser = this.battle.screen.animationManager.createProjectile(muzzle, aimPoint, ProjectileType.LIGHTNING_LASER);
            this.battle.screen.modelLayer.add(laser);
            // The model's z scale is saved before it is flattened, so the tween can restore it.
            float scaleZ = laser.getScale().z;
            // The laser starts with x and y scale 4 and z scale 0.
            laser.setScale(4.0F, 4.0F, 0.0F);
            // The sequence first applies an instant set on the target, then tweens the laser
            // toward scale 1, 1 and the saved z over flightTime. RemoveProjectileAfterLaser takes
            // the model off modelLayer when the timeline fires for the chosen triggers.
            Timeline.createSequence().push(Tween.set(this.target, 0).build()).push(Tween.to(laser, 9, flightTime).target(1.0F, 1.0F, scaleZ)).setCallbackTriggers(264).setCallback(new RemoveProjectileAfterLaser(this, laser)).start(this.battle.screen.tweenManager);
            // muzzle is obtained only inside this branch, so it is freed here. aimPoint is freed
            // after the branch.
            GeometryPools.free(muzzle);
        }

        if(aimPoint != null) {
            GeometryPools.free(aimPoint);
        }

    }
}
