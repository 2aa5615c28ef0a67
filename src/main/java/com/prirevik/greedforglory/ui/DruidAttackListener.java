/*
 * While the screen is active, places a short-lived attack model beside the target of a druid's
 * cast and later removes it through DruidDelayCallback. The model goes near the edge of the
 * target's footprint on the side facing the caster, 1 unit inward. It is shifted along that edge
 * by a per-caster offset and clamped to the footprint.
 */
package com.prirevik.greedforglory.ui;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.prirevik.greedforglory.anim.ModelGroup;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.events.AbilityCastEvent;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.util.MathPools;

/**
 * Shows the effect of the druid attack spell next to its target.
 *
 */
class DruidAttackListener implements EventHandler<AbilityCastEvent> {

    final BaseGameplayScreen battleScreen;

    DruidAttackListener(BaseGameplayScreen battleScreen) {
        this.battleScreen = battleScreen;
    }

    @Override
    public void handle(AbilityCastEvent event) {
        if (!this.battleScreen.isActive()) {
            return;
        }
        BuildingView unit = event.getCaster();
        // Only barracks units of type DRUID produce the model; any other caster or unit type
        // creates nothing.
        if (unit instanceof BarracksBuilding) {

            switch (((BarracksBuilding) unit).getUnitType()) {

                case DRUID:
                    BuildingView target = event.getTarget();
                    if (target != null) {
                        ModelGroup model = this.battleScreen.animationManager.newAttackGroup();
                        Vector2 pos = MathPools.obtain().set(0, 0);
                        // Footprint width in world units, and half of it. With capacity 2 and tile
                        // size 4 these are 8 and 4, so the model stays within 4 units of the
                        // centre on each axis.
                        float tileUnits = target.getCapacity() * this.battleScreen.world.getGrid().getTileSize();
                        float targetPos = tileUnits / 2;
                        // Which side to put the effect on
                        Vector2 diff = MathPools.obtain().set(event.getCaster().getPosition().x, event.getCaster().getPosition().z);
                        diff.sub(target.getPosition().x, target.getPosition().z);
                        float angle = diff.angle();
                        // Spreads casters along the edge. Start time modulo 5 gives 0 to 4 for
                        // non-negative times, which maps to -1, -0.5, 0, 0.5 or 1 quarter-width. A
                        // start time of 9 gives +1, which is 2 units for an 8-unit footprint.
                        float offset = tileUnits / 4 * ((event.getCaster().getStartTime() % 5 - 2) / 2.0f);
                        if (angle >= 315 || angle < 45) {
                            // Facing the right side
                            pos.x = targetPos - 1;
                            // At 30 degrees with pos.x of 3, tan gives about 0.58, so pos.y is
                            // about 1.73 before the offset and clamp.
                            pos.y = (float) Math.tan((angle * Math.PI / 180.0)) * pos.x;
                            pos.y = MathUtils.clamp(pos.y + offset, -targetPos, targetPos);

                        } else if (angle < 135) {
                            // Facing the bottom
                            pos.y = targetPos - 1;
                            pos.x = (float) Math.tan(((360 - (angle - 90)) * Math.PI / 180.0)) * pos.y;
                            pos.x = MathUtils.clamp(pos.x + offset, -targetPos, targetPos);

                        } else if (angle < 225) {
                            // Facing the left
                            pos.x = -targetPos + 1;
                            pos.y = (float) Math.tan(((angle - 180) * Math.PI / 180.0)) * pos.x;
                            pos.y = MathUtils.clamp(pos.y + offset, -targetPos, targetPos);

                        } else {
                            // Facing the top
                            pos.y = -targetPos + 1;
                            pos.x = (float) Math.tan(((360 - (angle - 270)) * Math.PI / 180.0)) * pos.y;
                            pos.x = MathUtils.clamp(pos.x + offset, -targetPos, targetPos);
                        }
                        MathPools.free(diff);

                        // The rotation comes from the final local offset, so the clamped and
                        // shifted position decides which way the model faces.
                        model.setRotation(360 - pos.angle() + 30, 0, 0);
                        model.setPosition(target.getPosition().x + pos.x, target.getPosition().y, target.getPosition().z + pos.y);
                        // The model is added now and taken out again 2.1 seconds later on the
                        // screen's frame timer, so its lifetime depends on that timer advancing.
                        this.battleScreen.world.addModel(model);
                        // Removes the model again after a short delay
                        Timeline.createSequence().delay(2.1f)
                            .push(Tween.call(new DruidDelayCallback(this, model)))
                            .start(this.battleScreen.frameTimer);
                        MathPools.free(pos);
                    }
                    break;

            }
        }
    };
}
