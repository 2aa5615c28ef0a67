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

/**
 * Draws the lightning link beam between the two buildings of a death event, timed to the coil
 * charge time.
 */
class LaserLinkListener implements EventHandler<DeathEvent> {
    LaserLinkListener(BattleScreen game2) {
        game = game2;
    }

    final BattleScreen game;

    @Override
    public void handle(DeathEvent evt) {
        //generate laser
        game.audioSettings.playTimed(SoundEffect.LIGHTNING_LINK, 1f, 500L);
        if (game.isActive()) {
            BuildingView b1 = evt.getTarget();
            BuildingView b2 = evt.getVictim();
            if (b1 != null && b2 != null) {
                // The charge time is stored in milliseconds. For example, 1000 becomes 1.0
                // seconds.
                float chargeTime = (float)CombatConstants.lightningCoilChargeTime / 1000;
                Vector3 firePosition = GeometryPools.obtainVector().set(b1.getPosition().x, b1.getPosition().y + 14, b1.getPosition().z);
                Vector3 attackPosition = GeometryPools.obtainVector().set(b2.getPosition().x, b2.getPosition().y + 14, b2.getPosition().z);
                ModelGroup group = game.animationManager.createBeam(firePosition, attackPosition, com.prirevik.greedforglory.game.entity.ProjectileType.LIGHTNING_LASER);
                game.world.addModel(group);
                float laserLength = group.getScale().z;
                // Width is set to 4 and length to zero. The tween below grows the beam to full
                // length over 75% of the charge time.
                group.setScale(4.0f, 4.0f, 0.0f);
                // Example with a charge of 1.0 second: the beam grows for 0.75 seconds, holds for
                // 0.25 + 0.1 = 0.35 seconds, and is then removed.
                Timeline.createSequence().push(Tween.set(b1, 0).build()).push(Tween.to(group, 9, chargeTime * 0.75f).target(1.0f, 1.0f, laserLength)).pushPause(chargeTime * 0.25f + 0.1f).setCallbackTriggers(264).
                        setCallback(new LaserRemovalCallback(this, group)).start(game.ticker);
                // Both pooled vectors are already copied into the beam, so they can go back to the
                // pool here.
                GeometryPools.freeVector(firePosition);
                GeometryPools.freeVector(attackPosition);
            }
        }
    }
   
}
