/*
 * Drives a listener that reacts only in updateIdle, since every other hook is empty. Each idle
 * update queues either an idle animation followed by a 60000 delay, or, when at full health, a
 * random wait followed by an attack aimed straight up from the unit.
 */
package com.prirevik.greedforglory.ai;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.ability.EffectFactory;
import com.prirevik.greedforglory.anim.AnimState;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;

import java.util.Random;

public class SkyDropBehavior extends AbstractUnitListener {
    /**
     * Passed to the idle buff as its last argument. Nothing in this class changes it, so it stays
     * 0.
     */
    private int idleAnimCount = 0;

    @Override
    public void onBuildingAdded(PlayerState2 ref) {

    }

    @Override
    public void onBuildingRemoved(PlayerState2 ref) {
    }

    @Override
    public void updateIdle(PlayerState2 ref) {
        // A nonzero start or duration takes the animation branch. Otherwise the attack branch runs
        // only when health is not below max health, so a damaged unit queues nothing here.
        if (ref.getStart() != 0 || ref.getDuration() != 0) {
            // Do some idle anim
            ref.addAction(EffectFactory.createBuff(ref, AnimState.idle, 0, idleAnimCount));
            ref.addAction(EffectFactory.createDelay(ref, 60000));
        } else if (!(ref.getHealth() < ref.getMaxHealth())) {
            Random rand = ref.getWorld().getRandom();

            // nextInt(50000) yields 0 to 49999, so the wait is 10000 to 59999. The attack then
            // aims at a copy of the position raised by 200 on y, which leaves the unit's own
            // vector unchanged.
            ref.addAction(EffectFactory.createDelay(ref, rand.nextInt(50000) + 10000));
            Vector3 target = new Vector3(ref.getPosition());
            target.y += 200;
            ref.addAction(EffectFactory.createAttack(ref, null, target, 1));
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
