/*
 * Draws a charging laser beam from the event's target to its victim. The beam starts with its z
 * scale collapsed and grows back to full length. It then holds, and LaserRemovalCallback takes it
 * out of the world, all on the screen ticker.
 */
package com.prirevik.greedforglory.ui;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.anim.ModelGroup;
import com.prirevik.greedforglory.game.data.constants.CombatConstants;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.events.DeathEvent;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.terrain.GeometryPools;
import com.prirevik.greedforglory.terrain.SoundEffect;

class LaserLinkListener implements EventHandler<DeathEvent> {
    LaserLinkListener(BattleScreen screen) {
        this.screen = screen;
    }

    final BattleScreen screen;

    @Override
    public void handle(DeathEvent evt) {
        //generate laser
        screen.audioSettings.playTimed(SoundEffect.LIGHTNING_LINK, 1f, 500L);
        // The link sound is played before this check, so it is heard even when the screen is
        // inactive; drawing also needs both target and victim.
        if (screen.isActive()) {
            BuildingView coil = evt.getTarget();
            BuildingView victim = evt.getVictim();
            if (coil != null && victim != null) {
                // The charge time is converted from milliseconds to seconds: 1000 gives 1.0 s, so
                // the beam grows for 0.75 s and then holds for 0.35 s (0.25 + 0.1) before removal.
                float chargeTime = (float)CombatConstants.lightningCoilChargeTime / 1000;
                Vector3 firePosition = GeometryPools.obtainVector().set(coil.getPosition().x, coil.getPosition().y + 14, coil.getPosition().z);
                Vector3 attackPosition = GeometryPools.obtainVector().set(victim.getPosition().x, victim.getPosition().y + 14, victim.getPosition().z);
                ModelGroup group = screen.animationManager.createBeam(firePosition, attackPosition, com.prirevik.greedforglory.game.entity.ProjectileType.LIGHTNING_LASER);
                screen.world.addModel(group);
                // The full z scale is read before it is zeroed, so the grow tween can restore it.
                float laserLength = group.getScale().z;
                group.setScale(4.0f, 4.0f, 0.0f);
                Timeline.createSequence().push(Tween.set(coil, 0).build()).push(Tween.to(group, 9, chargeTime * 0.75f).target(1.0f, 1.0f, laserLength)).pushPause(chargeTime * 0.25f + 0.1f).setCallbackTriggers(264).
                        setCallback(new LaserRemovalCallback(this, group)).start(screen.ticker);
                // Both pooled endpoints are returned right after the timeline starts; the tween
                // targets were already taken as plain floats.
                GeometryPools.freeVector(firePosition);
                GeometryPools.freeVector(attackPosition);
            }
        }
    }
   
}
