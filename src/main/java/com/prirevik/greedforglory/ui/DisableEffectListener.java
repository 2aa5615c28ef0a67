/*
 * Builds visual effects for paired building events: a one-shot attack animation over the target of
 * a druid disable, a scaled net model over a netted unit, and a looping vine model on a unit hit
 * by spike vines. The first two are made only while the screen is active, but the vine is built
 * either way. Each model is registered with the world under the event's source effect, which is
 * how SpikeVineHitListener finds the vine again.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.prirevik.greedforglory.anim.AnimState;
import com.prirevik.greedforglory.anim.ModelGroup;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.MapEntity;
import com.prirevik.greedforglory.game.events.BuildingPairEffectEvent;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.ability.NetAction;
import com.prirevik.greedforglory.ability.SimAction;
import com.prirevik.greedforglory.util.MathPools;

class DisableEffectListener implements EventHandler<BuildingPairEffectEvent> {

    final BaseGameplayScreen battleScreen;

    DisableEffectListener(BaseGameplayScreen battleScreen) {
        this.battleScreen = battleScreen;
    }

    @Override
    public void handle(BuildingPairEffectEvent event) {
        // Without a world there is nowhere to add effects, so both switches are skipped, including
        // the vine case that otherwise ignores the active flag.
        if (this.battleScreen.world == null) {
            return;
        }
        if (this.battleScreen.isActive()) {
            switch (event.getSource().getType()) {

                case DRUID_DISABLE:
                    BuildingView building = event.getTarget();
                    if (building != null) {
                        ModelGroup group = this.battleScreen.animationManager.newGroup();
                        group.setPosition(building.getPosition());
                        group.playState(AnimState.attack, false);
                        this.battleScreen.world.addEffect(event.getSource(), group);
                    }
                    break;
                case NET:
                    MapEntity netTarget = (MapEntity) event.getTarget();
                    // No net is drawn when the unit is gone, no longer carries the net effect, or
                    // has no health left. The negated comparison also rejects a NaN health.
                    if (netTarget == null ||
                        netTarget.getEffect(EffectType.NET) == null ||
                        !(netTarget.getHealth() > 0)) {
                        break;
                    }

                    NetAction netAction = null;
                    for (SimAction action : netTarget.getActions()) {
                        // Keeps the first NetAction found, because later matches are passed over
                        // once netAction is no longer null.
                        netAction = netAction == null && action instanceof NetAction ? (NetAction) action : netAction;
                    }
                    if (netAction == null) {
                        break;
                    }

                    float scale;
                    if (netTarget.getRenderGroup() != null) {
                        netTarget.getRenderGroup().onAttach(AnimState.idle);
                        BoundingBox bounds = MathPools.obtainBounds();
                        netTarget.getRenderGroup().getBounds(bounds);
                        float height = bounds.getDimensions().y;
                        // Net size follows unit height and is capped at 2. A unit 7 tall gets
                        // scale 1, and one 21 tall would get 3 but is held at 2. Without a render
                        // group the cap is used.
                        scale = Math.min(2, height / 7);
                        MathPools.free(bounds);
                    } else {
                        scale = 2;
                    }

                    ModelGroup group = this.battleScreen.animationManager.newScaledGroup();
                    group.getPosition().set(netTarget.getPosition()).add(0, 0, 0);
                    group.setRotation(0, 0, 0);
                    group.setScale(scale, scale, scale);
                    // The same model is handed both to the net action and to the world, so each
                    // holds a reference to it.
                    netAction.setEffect(group, 0);
                    this.battleScreen.world.addEffect(event.getSource(), group);

                    break;

                default:

                    break;
            }
        }

        // Spike vines are shown even when the screen is not active
        switch (event.getSource().getType()) {
            case SPIKE_VINE:
                MapEntity entity = (MapEntity) event.getTarget();
                if (entity == null || entity.getEffect(EffectType.SPIKE_VINE) == null || !(entity.getHealth() > 0)) {
                    break;
                }

                // The vine sits 5 units up by default. With a render group it sits 1 unit below
                // the top of the unit's bounds, so a unit 6 tall also gives 5.
                float vineHeight = 5;
                if (entity.getRenderGroup() != null) {
                    BoundingBox bounds = MathPools.obtainBounds();
                    entity.getRenderGroup().getBounds(bounds);
                    vineHeight = bounds.getDimensions().y - 1;
                    MathPools.free(bounds);
                }

                ModelGroup vineGroup = this.battleScreen.animationManager.newVineGroup();
                Vector2 facing = MathPools.obtain();
                BuildingView target = event.getSource().getSource();
                // Direction from the casting building to the hit unit in the ground (x, z) plane.
                // Its angle in degrees, negated, becomes the vine's rotation, and the pooled
                // vector is freed as soon as the angle is read.
                facing.set(entity.getPosition().x, entity.getPosition().z).sub(target.getPosition().x, target.getPosition().z);
                float angle = facing.angle();
                MathPools.free(facing);
                vineGroup.setRotation(-angle, 0, 0);
                vineGroup.getPosition().set(entity.getPosition()).add(0, vineHeight, 0);
                vineGroup.setScale(1, 1, 1);
                // Looping idle state, unlike the one-shot attack used for the druid disable.
                vineGroup.playState(AnimState.idle, true);

                this.battleScreen.world.addEffect(event.getSource(), vineGroup);
                break;

            default:

                break;
        }

    }

}
