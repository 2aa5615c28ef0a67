/*
 * Lets a damaged Ninja leap toward its current target when that target is far away. The leap is
 * skipped if the jump cooldown is active, there is no target, or the unit cannot act. Otherwise
 * the code computes a landing point and checks the corridor with a pooled LightwallFilter. If no
 * lightwall blocks the way, it marks the target, starts the cooldown and queues a move.
 */
package com.prirevik.greedforglory.ai;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pool;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.TargetFinder;
import com.prirevik.greedforglory.game.data.constants.CombatConstants;
import com.prirevik.greedforglory.game.effect.EffectFactory;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.effect.StatusEffect;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.logic.ActionFactory;
import com.prirevik.greedforglory.terrain.GeometryPools;

/**
 * Ability that lets Ninjas jump toward their target.
 *
 */
public class NinjaAbility extends UnitAI
{
    private static final Pool<LightwallFilter>  filterPool  = new LightwallFilterPool();
    /**
     * Ninja attack range from unit stats, scaled by 5 wherever it is compared with world
     * distances.
     */
    private float                               range       = UnitStats.getAttackRange(UnitType.NINJA);

    public NinjaAbility()
    {
        super(UnitType.NINJA);
    }

    /**
     * When damaged while far from the current target, jump toward it unless a lightwall blocks the way.
     */
    @Override
    public void onDamageTaken(BarracksBuilding unit, float started)
    {
        if (unit.hasEffect(EffectType.NINJA_JUMP_COOLDOWN)) return;
        StatusEffect effect = unit.getEffect(EffectType.CURRENT_TARGET);
        if (effect == null) return;
        BuildingView target = effect.getOwner();
        if (target == null) return;
        Vector3 targetPos = target.getPosition();
        if (EntityBehaviors.canAct(unit, false))
        {
            // If we're out of range, jump
            Vector3 jumpPos = GeometryPools.obtainVector().set(targetPos).sub(unit.getPosition());
            float dist = jumpPos.len();
            // Jumps only when the target is more than two range steps beyond attack range; with
            // range 3 the threshold is (2 + 3) * 5 = 25.
            if (dist > (2 + range)*5.0f)
            {
                // The jump covers the gap minus attack range, capped at the max jump; at distance
                // 40 with range 3 it covers 40 - 15 = 25, landing 15 from the target if the cap
                // allows.
                jumpPos.nor().scl(Math.min(CombatConstants.ninjaMaxJump*5.0f, dist - range*5.0f)).add(unit.getPosition());
                LightwallFilter filter = filterPool.obtain().setup(unit, jumpPos);
                BuildingView blocker = TargetFinder.pickTarget(unit, filter);
                // Freed right after the search, since the filter holds only per-call state.
                filterPool.free(filter);
                if (blocker == null)
                {
                    EffectFactory.apply(target, unit, EffectType.NEXT_TARGET, 0, MainGame.getStartTime(),  -1L);
                    EffectFactory.apply(unit, unit, EffectType.NINJA_JUMP_COOLDOWN, unit.getUnitCount(), MainGame.getStartTime(), CombatConstants.ninjaJumpCooldown);
                    unit.addAction(ActionFactory.createMove(unit, jumpPos));
                }
            }
            GeometryPools.release(jumpPos);
        }
    }
}
