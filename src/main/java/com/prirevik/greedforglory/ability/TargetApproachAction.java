package com.prirevik.greedforglory.ability;

import com.badlogic.gdx.utils.Array;
import com.prirevik.greedforglory.ai.EntityBehaviors;
import com.prirevik.greedforglory.ai.RotationState;
import com.prirevik.greedforglory.game.RangeFilter;
import com.prirevik.greedforglory.game.TargetFinder;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.UnitType;

/**
 * TargetApproaching lets a unit turn to and attack the given target once the target is within
 * the unit's range. It has an additional check for walls, and only works then if the unit cannot find
 * any enemies within its range
 */
public class TargetApproachAction extends SimAction<BarracksBuilding> {
    private BuildingView approachTarget;
    private boolean checkWall;
    
    public TargetApproachAction() {
        super(null);
    }
    
    public void init(BarracksBuilding source, BuildingView target, boolean checkWall) {
        this.target = source;
        this.approachTarget = target;
        this.checkWall = checkWall;
    }
    
    @Override
    public void start() {
        super.start();
        
        // The unit's cooldown value is used as its attack range for both the enemy search and the
        // distance check.
        float range = target.getCooldown();
        
        // When walking at a wall, any enemy in range takes priority, so the wall is not attacked.
        if(checkWall && BuildingStats.matchesBuilding(approachTarget, BuildingType.WALL)) {
            //See if the unit walking toward a wall has enemies nearby
            RangeFilter rangeFilter = RangeFilter.obtain(range);
            Array<BuildingView> enemies = TargetFinder.findTargets(target, rangeFilter);
            boolean foundEnemy = enemies.size > 0;
            TargetFinder.release(enemies);
            RangeFilter.release(rangeFilter);
            if(foundEnemy) {
                return;
            }
        }
        
        // A Stone Golem attacks only when its footprint overlaps a blocked tile next to the
        // target, instead of by distance.
        if(target.getUnitType() == UnitType.STONE_GOLEM) {
            if(EntityBehaviors.overlapsBlockedTile(target.getWorld().getTileGrid(), target, approachTarget)) {
                applyRotation();
            }
        } else {
            if(EntityBehaviors.distanceBetween(target, approachTarget) <= range) {
                applyRotation();
            }
        }
    }
    
    private void applyRotation() {
        // If the unit cannot turn to face the target, no attack target is set.
        if (EntityBehaviors.rotateToEntity(target, approachTarget, UnitStats.getTurnRate(target.getUnitType())) == RotationState.CANT_ROTATE) {
            return;
        }

        EntityBehaviors.getUnitBehavior(target).onKilled(target, approachTarget);
    }

    @Override
    public void update(long deltaTime) {
        /*
         * Complete immediately as this was just to see if we could move our unit toward the target.
         */
        complete(deltaTime);
    }
    
    @Override
    public void clearState() {
        approachTarget = null;
    }
}
