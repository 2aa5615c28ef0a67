/*
 * Runs a bat tower in two steps. findTarget returns the first of the owner's units that is alive,
 * on the tower's target layer, allowed by canTarget, not hostile and inside the tower's distance
 * band. attackTarget then queues bat spawns on the tower. The bat count and bat level both come
 * from stat arrays indexed by the tower's own index.
 */
package com.prirevik.greedforglory.ai;

import com.prirevik.greedforglory.ability.EffectFactory;
import com.prirevik.greedforglory.game.TargetFinder;
import com.prirevik.greedforglory.game.data.building.BatTowerStats;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.CollectionUtils;

public class BatTowerAi extends BuildingAttackBehavior {

    public BatTowerAi() {
        super(BuildingType.BAT_TOWER);
    }

    @Override
    protected BarracksBuilding findTarget(PlayerState2 me) {
        Iterable<? extends BarracksBuilding> units = me.getOwner().getUnits();
        // Units are walked by position through CollectionUtils, so the first match in iteration
        // order wins, not the closest one.
        for (int i = 0; i < CollectionUtils.sizeOf(units); ++i) {
            BarracksBuilding u = CollectionUtils.getElementAt(units, i);
            if (u.getHealthRatio() <= 0) {
                continue;
            }
            if (!targetLayer.canTargetUnit(u)) {
                continue;
            }

            // Can it be a legal target?
            if (!canTarget(me, u)) {
                continue;
            }

            if (TargetFinder.isHostile(me, u)) {
                continue;
            }

            // Ensure the unit is in range
            float dist = EntityBehaviors.distanceBetweenCenters(me, u);

            // Both bounds are inclusive and measured between centers: with minRange 2 and range 8,
            // a unit at 8 is returned and one at 1.5 is skipped.
            if (minRange <= dist && dist <= range) {
                return u;
            }
        }

        return null;
    }

    @Override
    public void attackTarget(PlayerState2 me, BuildingView toAttack) {
        // Create bats
        int count = Math.max(1, BatTowerStats.getInstance().unitCounts[me.getIndex()]);

        // Math.max turns a count entry of 0 into one bat. Each spawn is followed by a 100 ms
        // delay, so with count 3 the loop queues three spawns and 300 ms of delay, and the final
        // delay is createdTime minus 200.
        for (int i = 0; i < count; ++i) {
            me.addAction(EffectFactory.createSpawnUnit(me, UnitType.BAT,
                    BatTowerStats.getInstance().unitLevels[me.getIndex()]));
            me.addAction(EffectFactory.createDelay(me, 100L));
        }

        // Wait out the rest of the attack time
        me.addAction(EffectFactory.createDelay(me, me.getCreatedTime() - (count - 1) * 100L));
    }
}
