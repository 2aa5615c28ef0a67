/*
 * Tower behaviour for the skeleton tower: findTarget returns the first eligible unit in the
 * owner's list that lies within the tower's distance band, and attackTarget queues skeleton spawns
 * separated by timed actions. The skeleton count and level are read from SkeletonTowerStats,
 * indexed by the building's index.
 */
package com.prirevik.greedforglory.ai;

import com.prirevik.greedforglory.ai.EffectFactory;
import com.prirevik.greedforglory.game.TargetFinder;
import com.prirevik.greedforglory.game.data.building.SkeletonTowerStats;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BattleUnit2;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.CollectionUtils;

public class SkeletonTower extends BuildingAttackBehavior {
    public SkeletonTower() {
        super(BuildingType.SKELETON_TOWER);
    }

    @Override
    protected BarracksBuilding findTarget(PlayerState2 building) {
        BattleUnit2 owner = building.getOwner();
        Iterable<? extends BarracksBuilding> skills = owner.getSkills();
        // Walks the list by index through CollectionUtils and returns on the first match, so list
        // order decides the target, not distance. Both minRange and range are inclusive here.
        for (int i = 0; i < CollectionUtils.sizeOf(skills); i++) {
            BarracksBuilding b = (BarracksBuilding) CollectionUtils.getElementAt(skills, i);
            if (b.getHealthRatio() <= 0) {
                continue;
            }
            if (!targetLayer.matches(b) || !canTarget(building, b)) {
                continue;
            }
            if (TargetFinder.isHostile(building, b)) {
                continue;
            }
            float distance = EntityBehaviors.distanceBetweenCenters((BuildingView) building, (BuildingView) b);
            if (minRange <= distance && distance <= range) {
                return b;
            }
        }
        return null;
    }

    @Override
    public void attackTarget(PlayerState2 building, BuildingView target) {
        // Spawns at least one skeleton, even when the table entry for this index is zero or
        // negative.
        int numberOfSkeletons = Math.max(1, SkeletonTowerStats.getInstance().unitCounts[building.getIndex()]);
        for (int i = 0; i < numberOfSkeletons; i++) {
            building.addAction(EffectFactory.createYOp(building, UnitType.SKELETON,
                    SkeletonTowerStats.getInstance().unitLevels[building.getIndex()]));

            building.addAction(EffectFactory.createAaTimed(building, 100L));
        }
        // The final timed action subtracts 100 ms for every skeleton after the first. With 3
        // skeletons, the loop queues three spawn and 100 ms pairs, and this action gets
        // getCreatedTime() minus 200.
        building.addAction(EffectFactory.createAaTimed(building, building.getCreatedTime() - (numberOfSkeletons - 1) * 100L));
    }
}
