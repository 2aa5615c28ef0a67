/*
 * Drives a building that fires rockets on a timer. When added, it waits 10000 to 59999 and then
 * starts a rocket timer. Each idle update either plays an idle animation or, at full health, fires
 * at a random nearby point and restarts the timer while the building is active. The other hooks
 * are empty.
 */
package com.prirevik.greedforglory.ai;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.ability.EffectFactory;
import com.prirevik.greedforglory.anim.AnimState;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.message.BuildingType;

import java.util.Random;

public class WizardRocketsBehavior extends AbstractUnitListener {
    private int idleAnimCount = 0;
    private float rocketInterval;

    public WizardRocketsBehavior() {
        // Read once at construction from the building's rotation speed stat. It is then passed to
        // every rocket timer as its interval.
        rocketInterval = BuildingStats.getRotationSpeed(BuildingType.WIZARD_ROCKETS);
    }

    @Override
    public void onBuildingAdded(PlayerState2 ref) {
        // Randomly attack
        Random rand = ref.getWorld().getRandom();
        ref.addAction(EffectFactory.createDelay(ref, rand.nextInt(50000) + 10000));
        // The timer's second argument is the building's scale shifted by nextInt(30) minus 15, a
        // range of -15 to +14. For example, a scale of 100 gives 85 to 114.
        ref.addAction(EffectFactory.createRocketTimer(ref, rand.nextInt(30) - 15 + ref.getScale(), rocketInterval));
    }

    @Override
    public void onBuildingRemoved(PlayerState2 ref) {
    }

    @Override
    public void updateIdle(PlayerState2 ref) {
        if (ref.getStart() != 0 || ref.getDuration() != 0) {
            // Do some idle anim
            ref.addAction(EffectFactory.createBuff(ref, AnimState.idle, 0, idleAnimCount));
            ref.addAction(EffectFactory.createDelay(ref, 60000));
        } else if (!(ref.getHealth() < ref.getMaxHealth())) {
            Random rand = ref.getWorld().getRandom();

            // Rotation
            Vector3 target = new Vector3();
            target.y = 100;

            // dist spans 50 to 100, from 0.5 plus up to 0.5 of the random float, times 100.
            float dist = 0.5f + rand.nextFloat() * 0.5f;
            dist *= 100.0f;

            // The attack range value is used as a heading in degrees, minus 90. With 90 the angle
            // is 0, so the target lies dist along +x at the same z. With 180, cos is 0 and -sin
            // moves z back by dist.
            float angle = (ref.getAttackRange() - 90) * MathUtils.degreesToRadians;
            target.x = ref.getPosition().x + (float) (Math.cos(angle) * dist);
            target.z = ref.getPosition().z + (float) (-Math.sin(angle) * dist);

            ref.addAction(EffectFactory.createAttack(ref, null, target, 1));
            ref.addAction(EffectFactory.createDelay(ref, rand.nextInt(50000) + 10000));

            // Only an active building restarts the rocket timer, followed by a wait of 2000 to
            // 2999.
            if (ref.isActive()) {
                ref.addAction(EffectFactory.createRocketTimer(ref, rand.nextInt(30) - 15 + ref.getScale(), rocketInterval));
                ref.addAction(EffectFactory.createDelay(ref, rand.nextInt(1000) + 2000));
            }
        }
    }

    @Override
    public void onBuildingDestroyed(PlayerState2 ref, PlayerState2 moved) {
        // Do nothing
    }

    @Override
    public void onTargetChanged(PlayerState2 ref, BuildingView attacker) {
        // Do nothing
    }

    @Override
    public void onTargetInRange(PlayerState2 ref, BarracksBuilding target, boolean isMelee) {
        // Do nothing
    }

    @Override
    public void onBuildingUpdated(PlayerState2 removed) {
        // Do nothing
    }

    @Override
    public void onBuildingChanged(Building added) {
        // Do nothing
    }
}
