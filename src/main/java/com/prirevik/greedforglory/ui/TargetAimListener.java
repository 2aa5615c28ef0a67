/*
 * On each ability cast, computes the direction from caster to aim point, turns barracks units to
 * face it, and starts the caster's attack or special animation. Two scratch vectors held as fields
 * are reused on every call, so no vectors are allocated per event.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.anim.AnimState;
import com.prirevik.greedforglory.ability.AttackBehavior;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.MapEntity;
import com.prirevik.greedforglory.game.events.AbilityCastEvent;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.anim.ParticleEffectGroup;
import com.prirevik.greedforglory.message.UnitType;

/**
 * Turns the units towards their target when casting spells or auto attacks.
 * 
 *
 */
class TargetAimListener implements EventHandler<AbilityCastEvent> {

    final BaseGameplayScreen battleScreen;

    Vector2 sourcePos;
    Vector2 direction;

    TargetAimListener(BaseGameplayScreen battleScreen) {
        this.battleScreen = battleScreen;
        this.sourcePos = new Vector2();
        this.direction = new Vector2();
    }

    @Override
    public void handle(AbilityCastEvent event) {

        MapEntity source = (MapEntity) event.getCaster();
        this.sourcePos.set(source.getPosition().x, source.getPosition().z);
        Vector3 target = event.getPosition();

        // A cast position takes precedence over a target entity. Only the x and z coordinates are
        // used, so aiming happens in the ground plane.
        if (target != null) {
            this.direction.set(target.x, target.z);
        }
        else {
            BuildingView targetEntity = event.getTarget();
            if (targetEntity != null) {
                this.direction.set(targetEntity.getPosition().x, targetEntity.getPosition().z);
            }
        }

        this.direction.sub(this.sourcePos);
        if (source instanceof BarracksBuilding) {

            BarracksBuilding building = (BarracksBuilding) source;

            // Stone golems ignore the cast position and aim at the target entity. That direction
            // then goes through AttackBehavior.snapToCardinal.
            if (building.getUnitType() == UnitType.STONE_GOLEM) {

                BuildingView target2 = event.getTarget();
                if (target2 != null) {

                    this.direction.set(target2.getPosition().x, target2.getPosition().z);
                    this.direction.sub(building.getPosition().x, building.getPosition().z);

                    AttackBehavior.snapToCardinal(this.direction);
                }

            }

            // Only barracks units turn; other casters still animate below but keep their facing.
            source.setFacing(this.direction.angle());

        }

        ParticleEffectGroup eff = source.getRenderGroup();
        if (eff != null) {
            // While the gladiator net targeting effect is on the caster, the special state is
            // attached instead of the normal attack.
            if (source.getEffect(EffectType.GLADIATOR_NET_TARGETTING) != null) {
                eff.onAttach(AnimState.special);
            }
            else {
                eff.onAttach(AnimState.attack);
            }
        }

    }

}
