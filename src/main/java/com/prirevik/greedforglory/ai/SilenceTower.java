/*
 * Tower behaviour for the silence tower: findTarget picks one of the owner's units, and
 * attackTarget activates nearby gnomish booster traps and then queues a single action aimed at
 * that target. Units that have no health, that TargetFinder calls hostile, that fail the target
 * layer, or that cannot be targeted are never picked.
 */
package com.prirevik.greedforglory.ai;

import com.prirevik.greedforglory.ai.EffectFactory;
import com.prirevik.greedforglory.game.TargetFinder;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BattleUnit2;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.message.BuildingType;

public class SilenceTower extends BuildingAttackBehavior {
    public SilenceTower() {
        super(BuildingType.SILENCE_TOWER);
    }

    @Override
    public void attackTarget(PlayerState2 building, BuildingView target) {
        GnomishBoosterTrap.activateNearby(building);
        building.addAction(EffectFactory.createYNode(building, target, null, 1));
    }

    @Override
    protected BarracksBuilding findTarget(PlayerState2 building) {
        BattleUnit2 owner = building.getOwner();
        BarracksBuilding best = null;
        // Starting at range means a silenced unit is only kept if it is strictly closer than
        // range.
        float minDistance = range;
        boolean allSilenced = true;
        for (BarracksBuilding skill : owner.getSkills()) {
            // Skip this one if we can't use it
            if (skill.getHealthRatio() <= 0 || TargetFinder.isHostile(building, skill)) {
                continue;
            }
            if (!targetLayer.matches(skill) || !EntityBehaviors.canBeTargeted(skill)) {
                continue;
            }
            float distance = EntityBehaviors.distanceBetweenCenters((BuildingView) building, (BuildingView) skill);
            boolean isSilenced = skill.getEffect(EffectType.SILENCE) != null;
            if (allSilenced) {
                if (!isSilenced && distance < range) {
                    minDistance = distance;
                    best = skill;
                    allSilenced = false;
                } else if (isSilenced && distance < minDistance) {
                    minDistance = distance;
                    best = skill;
                }
            } else if (!isSilenced && distance < minDistance) {
                minDistance = distance;
                best = skill;
            }
        }
        return best;
    }
}
