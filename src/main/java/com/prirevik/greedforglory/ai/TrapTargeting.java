/*
 * Decides each firing of a targeting trap: onTrigger checks the owner and the trap's state, picks
 * the nearest enemy unit that canTarget accepts inside the trigger radius, and hands it to attack,
 * which queues the shot and spends one ammo. A trap that cannot fire or finds nothing queues an
 * idle animation and a timer instead. Filter, radius and direct-damage flag are read once per trap
 * type in the constructor.
 */
package com.prirevik.greedforglory.ai;

import com.prirevik.greedforglory.ability.EffectFactory;
import com.prirevik.greedforglory.ability.PathFinder;
import com.prirevik.greedforglory.anim.AnimState;
import com.prirevik.greedforglory.anim.ParticleEffectGroup;
import com.prirevik.greedforglory.game.TargetFinder;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BattleUnit2;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.entity.ProductionBuilding;
import com.prirevik.greedforglory.game.entity.Trap;
import com.prirevik.greedforglory.message.TrapType;
import com.prirevik.greedforglory.message.UnitCategory;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.game.data.trap.TrapStats;
import com.prirevik.greedforglory.game.data.unit.TargetLayer;
import com.prirevik.greedforglory.game.data.unit.UnitStats;

/**
 * TrapListeners cause a trap to look for a target before firing.
 */
public class TrapTargeting implements TrapListener {
    
    private TargetLayer targetFilter;
    private float range;
    private boolean clearsLinks;
    /**
     * Frame index for the idle and fill_empty buffs; only the constructor assigns it, so it stays
     * 0.
     */
    private int idleFrame;
    
    public TrapTargeting(TrapType type) {
        targetFilter = TrapStats.getAttackTarget(type);
        range = TrapStats.getTriggerRadius(type);
        clearsLinks = TrapStats.isDirectDamageTrap(type);
        idleFrame = 0;
    }

    @Override
    public void onTick(ProductionBuilding trap) {
    }

    @Override
    public void onStart(ProductionBuilding trap) {
    }
    
    @Override
    public void onTrigger(ProductionBuilding trap) {
        BattleUnit2 defenseView = trap.getOwner();
        // An inactive owner returns without queuing anything, not even a timer.
        if (!defenseView.isActive()) {
            return;
        }
        TrapType type = trap.getProduct();
        // Flare and harpoon traps are disabled as soon as they are locked, and the lock also sends
        // them into the parked branch below.
        if (trap.isLocked()) {
            switch (type) {
            case FLARE: 
            case HARPOON: 
                // Auto-disable on lock
                trap.setDisabled(true);
                break;
            default: break;
            }
        }
        // Upgrading, not ready, locked or out of ammo all park the trap on a 180 * 1000 timer; hot
        // oil also resets its fill animation and a flare Trap drops its particle visual.
        if (trap.isUpgrading() || !trap.isReady() || trap.isLocked() || trap.getAmmo() <= 0) {
            if (type == TrapType.HOT_OIL) {
                // Refill the oil texture if it was emptied
                trap.addAction(EffectFactory.createBuff(trap, AnimState.fill_empty, 0, idleFrame));
            }
            if (type == TrapType.FLARE && trap instanceof Trap) {
                ((Trap)trap).setVisual((ParticleEffectGroup) null);
            }
            trap.addAction(EffectFactory.createTimer(trap, 180 * 1000L));
            return;
        }
        // Look for the nearest target
        float bestTravelProgress = range;
        BarracksBuilding bestTarget = null;
        for (BarracksBuilding target : defenseView.getEnemyUnits()) {
            if (TargetFinder.isHostile(trap, target)) {
                continue;
            }
            float travelProgress;
            if (canTarget(trap, target) && 
                    (travelProgress = EntityBehaviors.distanceBetweenCenters(trap, target)) < bestTravelProgress) {
                bestTravelProgress = travelProgress;
                bestTarget = target;
            }
        }
        if (bestTarget != null) {
            if (clearsLinks) {
                EntityBehaviors.faceEntity(trap, bestTarget);
            }
            attack(trap, bestTarget);
        } else {
            trap.addAction(EffectFactory.createBuff(trap, AnimState.idle, 0, idleFrame));
            trap.addAction(EffectFactory.createTimer(trap, 100L));
        }
    }
    
    protected void attack(ProductionBuilding trap, BarracksBuilding target) {
        int duration = TrapStats.getLifespan(trap.getProduct(), trap.getLevel());
        // Snare traps attack the trap's own position with no target entity, the others attack the
        // chosen unit; either way the lifespan for product and level is the last argument.
        trap.addAction(TrapStats.isSnareTrap(trap.getProduct()) ?
            EffectFactory.createAttack(trap, null, trap.getPosition(), duration) :
               EffectFactory.createAttack(trap, target, null, duration));
        // Each firing spends one ammo, as the sacred flame and light wall attacks do; onTrigger
        // parks a trap that has none left.
        trap.setAmmo(trap.getAmmo() - 1);
        if (trap.getProduct() == TrapType.FLARE) {
            // Flare trap only stays active for a period of time
            trap.addAction(EffectFactory.createTimer(trap, 
                (long) TrapStats.getEffectDurationMillis(trap.getProduct(), trap.getLevel())));
        }
    }
    
    @SuppressWarnings("incomplete-switch")
    private boolean canTarget(ProductionBuilding trap, BarracksBuilding target) {
        // SCARECROW and SACRED_FLAME first require the MONSTER or MAGE category and then fall
        // through to the general check; a FLARE facing a PHANTOM returns true before both the
        // filter and canBeTargeted; LIGHT_WALL skips the layer filter and needs a targetable unit
        // that is a NINJA or blocked by walls.
        switch (trap.getProduct()) {
        case SCARECROW:
            if (UnitStats.getCategory(target.getUnitType()) != UnitCategory.MONSTER) { 
                return false;
            }
            break;
        case SACRED_FLAME:
            if (UnitStats.getCategory(target.getUnitType()) != UnitCategory.MAGE) {
                return false;
            }
            break;
        case FLARE:
            if (target.getUnitType() == UnitType.PHANTOM) {
                // Phantoms are always targeted by flares
                return true;
            }
            break;
        case LIGHT_WALL:
            return EntityBehaviors.canBeTargeted(target) && (
                    target.getUnitType() == UnitType.NINJA ||
                    PathFinder.isBlockedByWalls(target));
        }
        // Every other product, and the category-checked cases above, must pass both the target
        // layer and canBeTargeted.
        return targetFilter.canTargetUnit(target) && EntityBehaviors.canBeTargeted(target);
    }

    @Override
    public void onBuildingDestroyed(ProductionBuilding trap, PlayerState2 toDestroy) {
        // Disarms and marks the trap destroyed only when its getReadyTime value equals the
        // destroyed building's id; any other building leaves it untouched.
        if (trap.getReadyTime() == toDestroy.getId()) {
            trap.setArmed(false);
            trap.setDestroyed(true);
        }
    }

    @Override
    public void onTargetEntered(ProductionBuilding trap, BuildingView target) {
    }

}
