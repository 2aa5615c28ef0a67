/*
 * Runs a tower that holds at most one victim through a pair of effects. The tower carries
 * MIND_CONTROLLER, whose owner is the victim, and the victim carries MIND_CONTROLLED, owned by the
 * tower. While both match and the victim lives, updateIdle only queues another 100 ms delay. Once
 * the link breaks it releases the victim, applies the cooldown effect and posts the release event.
 * onUnitApproach and onBuildingDestroyed break the link only from the victim's side and leave the
 * next updateIdle to finish the release. canTarget narrows targeting, and everything else falls
 * back to the parent building attack behaviour.
 */
package com.prirevik.greedforglory.ai;

import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.game.data.unit.HeroStats;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.anim.AnimState;
import com.prirevik.greedforglory.game.data.constants.CombatConstants;
import com.prirevik.greedforglory.game.effect.EffectFactory;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.effect.StatusEffect;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventFactory;
import com.prirevik.greedforglory.logic.ActionFactory;
import com.prirevik.greedforglory.message.BuildingType;

/**
 * Building behavior for the Mind Flayer Tower.
 */
public class MindFlayerTowerBehavior extends BuildingAttackBehavior
{
    /**
     * Passes MIND_FLAYER_TOWER to the parent behaviour.
     */
    public MindFlayerTowerBehavior()
    {
        super(BuildingType.MIND_FLAYER_TOWER);
    }

    @Override
    public void updateIdle(PlayerState2 entity)
    {
        // A MIND_CONTROLLER effect on the tower means it is busy with a victim, so normal attack
        // idling is skipped.
        StatusEffect controllerEffect = entity.getEffect(EffectType.MIND_CONTROLLER);
        if (controllerEffect != null)
        {
            // The controller effect's owner is the victim, not the tower.
            BuildingView myTarget = controllerEffect.getOwner();
            // Control is kept only while the victim is alive and still carries a MIND_CONTROLLED
            // effect owned by this tower; otherwise the tower falls through to release.
            if (myTarget.getHealthRatio() > 0)
            {
                StatusEffect controlledEffect = myTarget.getEffect(EffectType.MIND_CONTROLLED);
                if (controlledEffect != null)
                {
                    // Reference check: a MIND_CONTROLLED effect owned by another tower does not
                    // count as this tower's hold.
                    if (controlledEffect.getOwner() == entity)
                    {
                        // Still controlling the target, check again shortly
                        entity.addAction(ActionFactory.createDelay(entity, 100L));
                        return;
                    }
                }
            }

            // Release order: drop the controller effect, start a 10000 ms cooldown effect, return
            // to idle animation, wait out the tower cooldown, then post the release event.
            entity.removeEffect(EffectType.MIND_CONTROLLER);
            // Source and target are both the tower, so the cooldown effect sits on the tower
            // itself.
            EffectFactory.apply(entity, entity, EffectType.MIND_CONTROL_COOLDOWN, 0, MainGame.getStartTime(), 10000L);
            // Only Building instances carry an animation; other PlayerState2 objects skip this
            // step.
            if (entity instanceof Building)
            {
                ((Building)entity).setAnimation(AnimState.idle);
            }
            entity.addAction(ActionFactory.createDelay(entity, CombatConstants.mindFlayerTowerCooldown));
            // The post runs in this same call, right after the delay action is queued.
            EventBus.post(EventFactory.createMindControlReleasedEvent(entity));
        }
        else
        {
            // Without a controller effect the tower idles like any attacking building.
            super.updateIdle(entity);
        }
    }

    @Override
    protected boolean canTarget(PlayerState2 entity, BarracksBuilding unit)
    {
        // Special heroes and the World Worm can never be targeted; every other unit is left to the
        // shared canBeTargeted check.
        return HeroStats.isSpecialHero(unit.getUnitType()) || unit.getUnitType() == UnitType.WORLD_WORM ? false : EntityBehaviors.canBeTargeted(unit);
    }

    @Override
    public void onUnitApproach(PlayerState2 entity, BarracksBuilding target)
    {
        // Only the victim's MIND_CONTROLLED effect is removed here; the tower's own
        // MIND_CONTROLLER stays until onIdle sees the victim is free.
        StatusEffect controllerEffect = entity.getEffect(EffectType.MIND_CONTROLLER);
        // When the tower holds no victim, an approaching unit changes nothing.
        if (controllerEffect != null)
        {
            BuildingView myTarget = controllerEffect.getOwner();
            myTarget.removeEffect(EffectType.MIND_CONTROLLED);
        }
    }

    /**
     * Units entering or leaving range, whether added is true or false, neither start nor end
     * control here.
     */
    @Override
    public void onTargetInRange(PlayerState2 entity, BarracksBuilding unit, boolean added)
    {
        // Do nothing
    }

    @Override
    public void onBuildingDestroyed(PlayerState2 entity, PlayerState2 newOwner)
    {
        // The parent's handling runs first, while any victim still carries MIND_CONTROLLED.
        super.onBuildingDestroyed(entity, newOwner);
        // When the owner changes to the tower itself, any unit it holds is released by removing
        // its MIND_CONTROLLED effect.
        if (entity == newOwner)
        {
            StatusEffect controllerEffect = entity.getEffect(EffectType.MIND_CONTROLLER);
            if (controllerEffect != null)
            {
                BuildingView myTarget = controllerEffect.getOwner();
                // The tower keeps its MIND_CONTROLLER here. The next updateIdle finds the victim
                // free and runs the release.
                myTarget.removeEffect(EffectType.MIND_CONTROLLED);
            }
        }
    }
}
