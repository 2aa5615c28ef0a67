/*
 * Animates an eye tower's chained lightning shot when the event's target is a PlayerState2 in the
 * EYE_TOWER state. One beam is built from a point above the tower to the first position. Two
 * parallel timelines then run on the screen ticker: one grows the beam and swings it toward each
 * further position, and the other moves a spark effect through the same points. Each timeline ends
 * with its own removal callback, and the attack sound plays once both have started.
 */
package com.prirevik.greedforglory.ui;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import com.prirevik.greedforglory.anim.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.accessors.ParticlePosition;
import com.prirevik.greedforglory.anim.ModelGroup;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.entity.ProjectileType;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.HealEvent;
import com.prirevik.greedforglory.terrain.AngleMath;
import com.prirevik.greedforglory.terrain.GeometryPools;
import com.prirevik.greedforglory.terrain.SoundEffect;

class EyeTowerShotListener implements EventHandler<HealEvent> {
    EyeTowerShotListener(BattleScreen screen) {
        this.screen = screen;
    }

    final BattleScreen screen;

    @Override
    public void handle(HealEvent evt) {
        // Nothing is drawn while the screen is inactive, and targets that are not PlayerState2 or
        // are in any state other than EYE_TOWER are ignored.
        if (screen.isActive()) {
            BuildingView buildingView = evt.getTarget();
            if (!(buildingView instanceof PlayerState2)) {
                return;
            }
            PlayerState2 towerState = (PlayerState2) buildingView;
            switch(towerState.getState()) {
            case EYE_TOWER:
                Vector3[] positions = evt.getPositions();
                // positions[0] is the first hit point, so a null or empty array leaves nothing to
                // aim at.
                if (positions == null || positions.length == 0) {
                    return;
                }
                // The beam origin is 22 units above the tower's position; the vector comes from
                // GeometryPools and is returned near the end.
                Vector3 sourcePosition = GeometryPools.obtainVector().set(buildingView.getPosition().x, buildingView.getPosition().y + 22.0f, buildingView.getPosition().z);
                ModelGroup group = screen.animationManager.createBeam(sourcePosition, positions[0], ProjectileType.LIGHTNING_FIRE);
                screen.world.addModel(group);
                // The group's z scale is saved before it is zeroed, so the first beam tween can
                // grow it back from nothing to that value.
                float sourceScaleZ = group.getScale().z;
                group.setScale(1.0f, 1.0f, 0.0f);
                PooledEffect effect = BaseGameplayScreen.lightningSparkPool.obtain();
                ParticlePosition accessor = new ParticlePosition(effect);
                accessor.copyInto(sourcePosition);
                screen.battle.addEffect(effect);
                // The beam and the spark get separate sequences so they can end at different
                // times; both open with the same set tween on the tower state.
                Timeline action = Timeline.createSequence().push(Tween.set(towerState, 0).build());
                Timeline effectAction = Timeline.createSequence().push(Tween.set(towerState, 0).build());
                action.push(Tween.to(group, 9, 0.4f).target(1.0f, 1.0f, sourceScaleZ));
                // The spark aims 1 unit above each hit point.
                effectAction.push(Tween.to(accessor, 7, 0.4f).target(positions[0].x, positions[0].y + 1.0f, positions[0].z));
                // Each further position adds 0.1 s to both sequences: three positions make the
                // beam run 0.4 + 0.2 = 0.6 s, and the spark run 0.6 s plus its final 0.3 s pause,
                // 0.9 s.
                for (int i = 1; i < positions.length; ++i) {
                    Vector3 lightningDirection = AngleMath.directionTo(sourcePosition, positions[i]);
                    // Every direction is unwrapped against the group's rotation as it is when the
                    // timeline is built, not the rotation an earlier tween in this loop will
                    // reach.
                    AngleMath.unwrapAngles(group.getRotation(), lightningDirection);
                    action.push(Tween.to(group, 8, 0.1f).target(lightningDirection.x, lightningDirection.y, lightningDirection.z));
                    effectAction.push(Tween.to(accessor, 7, 0.1f).target(positions[i].x, positions[i].y + 1.0f, positions[i].z));
                }
                action.setCallbackTriggers(264).setCallback(new LightningRemovalCallback(this, group)).start(screen.ticker);
                // After the last point the spark snaps back to the origin and lingers 0.3 s before
                // EffectRemovalCallback takes it out of the battle.
                effectAction.push(Tween.set(accessor, 7).target(sourcePosition.x, sourcePosition.y, sourcePosition.z)).pushPause(0.3f).setCallbackTriggers(264).setCallback(new EffectRemovalCallback(this, effect)).start(screen.ticker);
                // The tween targets above hold sourcePosition's coordinates as plain floats, so
                // the pooled vector can go back here.
                GeometryPools.freeVector(sourcePosition);
                screen.audioSettings.play(SoundEffect.EYE_TOWER_ATTACK);
            }
        }
    }

}
