/*
 * Repairs walls: on start and on every trigger, repairWalls checks ammo, gathers living walls
 * whose health ratio is under the threshold from BuildingStats.getSecondaryValue, and queues one
 * area action at the trap's position when any of them lies within the splash radius. Ammo is spent
 * per repair unless the trap is locked or the ammo-reclaim bonus roll succeeds.
 */
package com.prirevik.greedforglory.ai;

import com.prirevik.greedforglory.ability.EffectFactory;
import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.entity.ProductionBuilding;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.KingdomBonusType;
import com.prirevik.greedforglory.message.TrapType;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.data.trap.TrapStats;

import java.util.LinkedList;
import java.util.List;

/**
 * Trap that repairs a damaged wall within range.
 */
public class WallRepairTrap implements TrapListener {
    
    private float repairRange;
    
    public WallRepairTrap(TrapType type) {
        repairRange = TrapStats.getSplashRadius(type);
    }

    @Override
    public void onTick(ProductionBuilding trap) {
    }

    @Override
    public void onStart(ProductionBuilding trap) {
        repairWalls(trap);
    }
    
    @Override
    public void onTrigger(ProductionBuilding trap) {
        repairWalls(trap);
    }
    
    private void repairWalls(ProductionBuilding trap) {
        // With no ammo the trap waits on a 180 * 1000 timer; the other early returns below queue
        // nothing.
        if (trap.getAmmo() <= 0) {
            trap.addAction(EffectFactory.createTimer(trap, 180 * 1000L));
            return;
        }
        // Find all damaged walls
        List<PlayerState2> damagedWalls = new LinkedList<PlayerState2>();
        for (PlayerState2 building : trap.getWorld().getBuildings()) {
            if (building.getHealthRatio() <= 0) {
                continue;
            }
            if (building.getType() != BuildingType.WALL) {
                continue;
            }
            // A wall counts as damaged when its ratio is below the per-type, per-index secondary
            // value; a wall at exactly that value is skipped.
            if (building.getHealthRatio() < BuildingStats.getSecondaryValue(building.getType(), building.getIndex())) {
                damagedWalls.add(building);
            }
        }
        if (damagedWalls.isEmpty()) {
            // No damaged walls
            return;
        }
        
        // Fix the first one in range
        PlayerState2 toFix = null;
        // The first damaged wall in the world's order within repairRange (inclusive) only gates
        // the repair; the area action is centered on the trap, not on that wall.
        for (PlayerState2 building : damagedWalls) {
            if (EntityBehaviors.distanceBetweenCenters(trap, building) <= repairRange) {
                toFix = building;
                break;
            }
        }
        if (toFix == null) {
            return;
        }
        // Fix the walls
        trap.addAction(EffectFactory.createAreaAction(trap, null, trap.getPosition(), -1));
        // A locked trap still queues the repair but is neither marked triggered nor charged ammo.
        if (trap.isLocked()) {
            return;
        }
        trap.setTriggered(true);
        float ammoRecoverChance = ArtifactHelper.getBonusValue(trap.getWorld(), KingdomBonusType.TRAP_AMMO_RECLAIM, trap.getProduct());
        // A zero or negative bonus never reclaims; with a chance of 0.25, a draw below 0.25 keeps
        // the ammo.
        if (ammoRecoverChance > 0 && trap.getWorld().getRandom().nextFloat() < ammoRecoverChance) {
            // Reused ammo
            return;
        }
        trap.setAmmo(trap.getAmmo() - 1);
    }

    @Override
    public void onBuildingDestroyed(ProductionBuilding trap, PlayerState2 toDestroy) {
        // Same rule as in TrapTargeting: only a building whose id equals the trap's getReadyTime
        // disarms and destroys it.
        if (trap.getReadyTime() == toDestroy.getId()) {
            trap.setArmed(false);
            trap.setDestroyed(true);
        }
    }

    @Override
    public void onTargetEntered(ProductionBuilding trap, BuildingView target) {
    }

}
