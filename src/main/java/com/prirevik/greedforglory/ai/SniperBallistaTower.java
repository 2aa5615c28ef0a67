/*
 * Target selection for the sniper ballista: from the owner's units, it returns the nearest one the
 * ballista can rotate to face, skipping units with no health, units TargetFinder calls hostile,
 * units outside the target layer and untargetable units. Attacking is left to
 * BuildingAttackBehavior.
 */
package com.prirevik.greedforglory.ai;

import com.prirevik.greedforglory.game.TargetFinder;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BattleUnit2;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.message.BuildingType;

public class SniperBallistaTower extends BuildingAttackBehavior {

    public SniperBallistaTower() {
        super(BuildingType.SNIPER_BALLISTA);
    }

    @Override
    protected BarracksBuilding findTarget(PlayerState2 building) {
        BattleUnit2 owner = building.getOwner();
        BarracksBuilding best = null;
        float bestDistance = range;
        for (BarracksBuilding skill : owner.getSkills()) {
            // Skip this one if we can't use it
            if (skill.getHealthRatio() <= 0 || TargetFinder.isHostile(building, skill)) {
                continue;
            }
            if (!targetLayer.matches(skill) || !EntityBehaviors.canBeTargeted(skill)) {
                continue;
            }
            if (!EntityBehaviors.canRotateTo(building, EntityBehaviors.angleToEntity(building, skill))) {
                continue;
            }
            float distance = EntityBehaviors.distanceBetweenCenters((BuildingView) building, (BuildingView) skill);
            // Both bounds are strict: with minRange 2 and range 10, units at exactly 2 or exactly
            // 10 are never chosen. Starting bestDistance at range also lets each later unit win
            // only when it is strictly closer.
            if (distance < bestDistance && distance > minRange) {
                best = skill;
                bestDistance = distance;
            }
        }
        return best;
    }
}
