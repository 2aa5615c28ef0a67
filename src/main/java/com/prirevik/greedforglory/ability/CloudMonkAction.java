/*
 * A timed action that keeps a disable effect on one or more targets for as long as the primary
 * target still has health. init chooses the affected list: for a PlayerState2 it asks TargetFinder
 * with a type filter built from that state, and for any other view it wraps that view alone in a
 * pooled list. start posts a target-pair event and switches a BattleUnit source to its special
 * animation. update then reapplies CLOUD_MONK_DISABLE on a 200 ms pulse until the primary target's
 * health ratio drops to zero, and clearState releases the list.
 */
package com.prirevik.greedforglory.ability;

import com.badlogic.gdx.utils.Array;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.ai.EntityBehaviors;
import com.prirevik.greedforglory.anim.AnimState;
import com.prirevik.greedforglory.game.TargetFinder;
import com.prirevik.greedforglory.game.UnitTypeFilter;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.effect.StatusEffects;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventFactory;
import com.prirevik.greedforglory.terrain.GeometryPools;

/**
 * Handles the CloudMonk's long attack.
 */
public class CloudMonkAction extends SimAction<BarracksBuilding> {

    BuildingView primaryTarget;
    Array<BuildingView> targets;
    /**
     * Milliseconds left until the next pulse. It is raised by 200 rather than reset, so lag
     * carries over: at -30 it becomes 170.
     */
    int cooldown;

    @SuppressWarnings("unchecked")
    @Override
    protected void clearState() {
        primaryTarget = null;
        // The null check lets clearState run on an action that was never initialised. Nulling the
        // field keeps a second clear from releasing the same list twice.
        if (targets != null) {
            TargetFinder.release(targets);
            targets = null;
        }
    }

    /**
     * Initializes the action. The target can be either an individual BattleUnit or a PlayerState, in which
     * case the list of troops it covers is gathered here.
     */
    public void init(BarracksBuilding unit, BuildingView target) {
        // The first pulse fires after 200 ms of updates, not on the first frame.
        cooldown = 200;
        this.target = unit;
        this.primaryTarget = target;
        if (target instanceof PlayerState2) {
            PlayerState2 enemyState = (PlayerState2) target;
            UnitTypeFilter filter = UnitTypeFilter.obtain(enemyState.getState());
            this.targets = TargetFinder.findTargets(unit, filter);
            UnitTypeFilter.release(filter);
        } else {
            this.targets = GeometryPools.obtainList();
            this.targets.add(target);
        }
    }

    @Override
    public void start() {
        running = true;
        EventBus.post(EventFactory.createTargetPairEvent(target, primaryTarget));
        
        if (target instanceof BattleUnit) {
            BattleUnit unit = (BattleUnit) target;
            unit.onAttach(AnimState.special);
        }
    }

    @Override
    public void update(long deltaTime) {
        //Stop if the target is dead
        if (primaryTarget.getHealthRatio() <= 0) {
            // The action completes before the buffs are queued, so it stops pulsing even though
            // the source's state changes afterwards.
            complete(deltaTime);
            //Return the monk to its idle animation
            target.addEffect(EffectFactory.createBuff(target, AnimState.open));
            target.addEffect(EffectFactory.createBuff(target, AnimState.idle));
            return;
        }

        cooldown -= deltaTime;
        //Reapply the disable effect to every target
        if (cooldown <= 0) {
            cooldown += 200;
            for (BuildingView target1 : targets) {
                // This is read before applying, so onTargetSet fires only when a target newly
                // gains the disable, not on every refresh.
                boolean alreadyEffected = target1.hasEffect(EffectType.CLOUD_MONK_DISABLE);
                // The strength is the source's unit count. The 250 ms argument is longer than the
                // 200 ms pulse.
                StatusEffects.apply(target, target1, EffectType.CLOUD_MONK_DISABLE, target.getUnitCount(),
                        MainGame.getStartTime(), 250L);
                if (!alreadyEffected) {
                    EntityBehaviors.onTargetSet(target1, target);
                }
            }
        }
    }

}
