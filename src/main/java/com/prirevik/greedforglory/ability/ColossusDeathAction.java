package com.prirevik.greedforglory.ability;

import com.badlogic.gdx.utils.Array;
import com.prirevik.greedforglory.ai.EntityBehaviors;
import com.prirevik.greedforglory.game.RangeFilter;
import com.prirevik.greedforglory.game.TargetFinder;
import com.prirevik.greedforglory.game.data.constants.CombatConstants;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.effect.StatusEffects;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventFactory;

/**
 * Cast when the Colossus dies.
 * Deals damage to the ground units around it once the warning time is up,
 * then removes the Colossus from the battle when its life timer runs out.
 */
public class ColossusDeathAction extends SimAction<BarracksBuilding> {

    private int warningTimer;
    private int lifeTimer;
    
    public void init(BattleUnit unit) {
        // Damage lands 600 ms after death and the unit is removed at 1200 ms.
        this.warningTimer = 600;
        this.lifeTimer = 1200;
        this.target = unit;
    }
    
    
    @Override
    protected void clearState() {

    }


    @Override
    public void start() {
        super.start();
    }
    
    @Override
    public void update(long deltaTime) {
        //When the lifetime of the unit is up, damage things around it in a small area
        lifeTimer -= deltaTime;
        //Apply damage checks
        if (warningTimer > 0) {
            warningTimer -= deltaTime;
            // Damage also fires if the life timer runs out first, so it is dealt before removal
            // even with a huge frame step; it can only fire once because the warning timer stays
            // at or below zero afterwards.
            if (warningTimer <= 0 || lifeTimer <= 0) {
                float damage = target.getDamage();
                float damageToApply = damage * CombatConstants.colossusDeathDamageMult;
                // Only ground-moving units within 7 units of the Colossus are damaged.
                RangeFilter filter = RangeFilter.obtain(7.0f);
                Array<BuildingView> deathTargets = TargetFinder.findTargets(target, EntityBehaviors.groundMovement, filter);
                for (BuildingView v : deathTargets) {
                    AttackBehavior.applyDeathDamage(target, v, damageToApply);
                }
                TargetFinder.release(deathTargets);
                RangeFilter.release(filter);
                EventBus.post(EventFactory.createFloatEvent(2.0f));
            }
        } 
        // This stays true on every later update, so the dead effect and zero health are reapplied
        // until the action is removed.
        if (lifeTimer <= 0) {
            StatusEffects.apply(target, target, EffectType.COLOSSUS_DEAD);
            target.setHealth(0);
        }
    }
    

}
