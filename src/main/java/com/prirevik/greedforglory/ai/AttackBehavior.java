/*
 * Drives an attacking unit: when spawned or when onDeath fires, seekTargets scans the battlefield
 * for eligible units, attacks the nearest one within its cooldown-based reach, or paths toward
 * tiles from which a candidate can be hit. buildPathActions trims a PathFinder route to its final
 * steering step and may append a closing approach, and assignPath queues it. onTargetFound and
 * onAttackStarted adjust an attack already under way, and every decision is made by queuing
 * actions on the unit.
 */
package com.prirevik.greedforglory.ai;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.greedforglory.ability.ActionSequence;
import com.prirevik.greedforglory.ability.AngleTurner;
import com.prirevik.greedforglory.ability.EffectFactory;
import com.prirevik.greedforglory.ability.PathFinder;
import com.prirevik.greedforglory.ability.SimAction;
import com.prirevik.greedforglory.ability.SteeringBehavior;
import com.prirevik.greedforglory.anim.AnimState;
import com.prirevik.greedforglory.game.TileGrid;
import com.prirevik.greedforglory.game.PathNode;
import com.prirevik.greedforglory.game.TargetFinder;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.Battlefield;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.entity.TimedBuilding;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.terrain.GeometryPools;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Entity listener that lets the unit attack things.
 */
public class AttackBehavior extends AbstractEntityListener {
    
    public AttackBehavior(UnitType unitType) {
    }
    
    @Override
    public void onSpawned(BarracksBuilding entity) {
        // Units with a positive train time are parked on an idle animation and a 1000 * 1000
        // timer; only a zero or negative train time starts an immediate search.
        if (entity.getTrainTime() > 0) {
            entity.addAction(EffectFactory.createBuff(entity, AnimState.idle, 1));
            entity.addAction(EffectFactory.createTimer(entity, 1000 * 1000L));
        } else {
            seekTargets(entity);
        }
    }

    @Override
    public void onDeath(BarracksBuilding entity) {
        // Possession runs first, then the search, which returns early if the unit's health ratio
        // is not positive.
        GhostShamanAbility.possess(entity);
        seekTargets(entity);
    }
    
    /**
     * Seeks targets. If any are attackable, attacks them. If not, moves.
     */
    private void seekTargets(BarracksBuilding attackView) {
        // A unit with a health ratio of zero or less queues nothing.
        if (attackView.getHealthRatio() <= 0) {
            return;
        }
        // Both world.getUnits and world.getEnemyUnits are filtered the same way: a candidate must
        // be alive, give false from TargetFinder.isHostile, pass this unit's target layer and be
        // targetable.
        List<BarracksBuilding> unitsInRange = new LinkedList<BarracksBuilding>();
        Battlefield world = (Battlefield) attackView.getWorld();
        for (BarracksBuilding unit : world.getUnits()) {
            if (unit.getHealthRatio() <= 0 || // Don't target dead things
                    TargetFinder.isHostile(attackView, unit) || // Don't target hostile things
                    !attackView.getTargetLayer().canTargetUnit(unit) ||
                    !EntityBehaviors.canBeTargeted(unit)) { // Don't target uninteractable things
                continue;
            }
            unitsInRange.add(unit);
        }
        for (BarracksBuilding unit : world.getEnemyUnits()) {
            if (unit.getHealthRatio() <= 0 || // Don't target dead things
                    TargetFinder.isHostile(attackView, unit) || // Don't target hostile things
                    !attackView.getTargetLayer().canTargetUnit(unit) ||
                    !EntityBehaviors.canBeTargeted(unit)) { // Don't target uninteractable things
                continue;
            }
            unitsInRange.add(unit);
        }
        // With no candidates the unit idles behind a short 100 timer instead of pathing anywhere.
        if (unitsInRange.isEmpty()) {
            // Does nothing for a while.
            attackView.addAction(EffectFactory.createBuff(attackView, AnimState.idle, 1));
            attackView.addAction(EffectFactory.createTimer(attackView, 100L)); // Sit until I move
        } else {
            // Reach is getCooldown plus a 0.5 margin: with a cooldown of 2, a unit 2.4 away can
            // become the nearest pick, while one 2.6 away cannot.
            float range = attackView.getCooldown();
            float nearestTravelProgress = range + 0.5f;
            BarracksBuilding nearestUnit = null;
            for (BarracksBuilding nearby : unitsInRange) {
                if (!EntityBehaviors.canBeTargeted(nearby)) {
                    continue;
                }
                float travelProgress;
                if ((travelProgress = EntityBehaviors.distanceBetweenCenters(attackView, nearby)) < nearestTravelProgress) {
                    nearestTravelProgress = travelProgress;
                    nearestUnit = nearby;
                }
            }
            if (nearestUnit != null) {
                // The attack with count argument 1 is queued only if rotateToEntity reports the
                // turn complete; otherwise nothing more is queued here.
                if (EntityBehaviors.rotateToEntity(attackView, nearestUnit, 
                        UnitStats.getEngageRange(attackView.getUnitType())).isComplete()) {
                    attackView.addAction(EffectFactory.createAttack(attackView, nearestUnit, null, 1));
                }
            } else {
                // Move toward an enemy
                Map<PathNode, BarracksBuilding> toPathToNearbyEnemies = new HashMap<PathNode, BarracksBuilding>();
                TileGrid pathLayer = attackView.getWorld().getGrid();
                for (BarracksBuilding enemy : unitsInRange) {
                    UnitAI.markTilesInRange(enemy, pathLayer, range, toPathToNearbyEnemies, UnitStats.getRangeTiles(attackView.getUnitType()));
                }
                PathNode pathGoal = PathFinder.getInstance().findPath(attackView.getWorld(), attackView, toPathToNearbyEnemies.keySet());
                // A null goal means no marked tile was found, and the unit queues nothing.
                if (pathGoal != null) {
                    assignPath(attackView, pathGoal, toPathToNearbyEnemies.get(pathGoal));
                }
            }
        }
    }
    
    /**
     * Returns a path-following sequence that ends such that the target unit can be attacked.
     */
    static ActionSequence<BarracksBuilding> buildPathActions(BarracksBuilding unit, PathNode pathGoal, BarracksBuilding enemy) {
        ActionSequence<BarracksBuilding> path = PathFinder.getPathFor(unit, pathGoal);
        Array pathActions = path.getActions();
        int drawCount = 0;
        for (int i = 0; i < pathActions.size; i++) {
            if (pathActions.get(i) instanceof SteeringBehavior) {
                drawCount++;
            }
        }
        // Counted before trimming, so lastOne is true only when the untouched path had at most one
        // steering step.
        boolean lastOne = drawCount <= 1;
        // Removes from the end until exactly one steering step remains, dropping non-steering
        // actions on the way: for [S, T, S, A, S] it removes S, A and S and leaves [S, T].
        if (drawCount > 0) {
            // Drop trailing steps until only one steering step remains
            while (drawCount != 1) {
                if (pathActions.removeIndex(pathActions.size - 1) instanceof SteeringBehavior) {
                    drawCount--;
                }
            }
        }
        // A trailing turn left after trimming is dropped so the sequence ends on movement.
        if (pathActions.get(pathActions.size - 1) instanceof AngleTurner) {
            pathActions.removeIndex(pathActions.size - 1);
        }
        // Keep moving until target in range.
        if (lastOne) {
            float range = unit.getCooldown();
            // Only units with a cooldown below 1 whose path had at most one steering step get an
            // extra step to a point on the line from the enemy toward the unit at range * 5, at
            // the unit's height; with range 0.4 that point lies 2 units from the enemy in the XZ
            // plane.
            if (range < 1.0f) {
                Vector3 position = unit.getPosition();
                Vector3 enemyPos = enemy.getPosition();
                // The pooled vector's values are read into the projectile step before freeVector2
                // returns it, so it must not be touched after that call.
                Vector2 dir = GeometryPools.obtainVector2();
                dir.x = position.x - enemyPos.x;
                dir.y = position.z - enemyPos.z;
                dir.nor().scl(range * 5.0f);
                dir.add(enemyPos.x, enemyPos.z);
                SteeringBehavior moveToPos = EffectFactory.createProjectile(unit, dir.x, position.y, dir.y);
                GeometryPools.freeVector2(dir);
                pathActions.add(moveToPos);
            }
        }
        return path;
    }
    
    /**
     * Assigns a path to the unit.
     */
    static void assignPath(BarracksBuilding unit, PathNode pathGoal, BarracksBuilding enemy) {
        unit.addAction(buildPathActions(unit, pathGoal, enemy));
    }

    @Override
    public void onBuildingHit(BarracksBuilding entity, PlayerState2 target) {
    }
    @Override
    public void onAttacked(BarracksBuilding entity, BuildingView attacker) {
    }
    
    
    @Override
    public void onAttackHit(BarracksBuilding entity, BarracksBuilding target, BuildingView attacker) {
    }
    
    @Override
    public void onTargetFound(BarracksBuilding entity, BarracksBuilding target) {
        // See if we're going to shoot something
        SimAction action = entity.getCurrentAction();
        // The instanceof refers to the ability-package AttackBehavior action, not this listener;
        // when that running action already aims at the found target its remaining shots are set to
        // 0, and any other action or target is left alone.
        if (action != null && action instanceof com.prirevik.greedforglory.ability.AttackBehavior) {
            com.prirevik.greedforglory.ability.AttackBehavior attackAction = (com.prirevik.greedforglory.ability.AttackBehavior) action;
            if (attackAction.getTargetEntity() == target) {
                attackAction.setRemainingShots(0);
            }
        }
    }
    
    @Override
    public void onAttackStarted(BarracksBuilding entity, BarracksBuilding target, boolean firstShot) {
        float range = entity.getCooldown();
        // Uses the same cooldown + 0.5 reach as seekTargets; a target beyond it leaves the event
        // without effect.
        if (EntityBehaviors.distanceBetweenCenters(entity, target) < range + 0.5f) {
            // Finish moving and attack
            EntityBehaviors.tryAdvanceAction(entity);
            // A 9999 engage range is passed instead of the unit type's engage range, and the
            // attack uses count -1 rather than the 1 used in seekTargets.
            if (EntityBehaviors.rotateToEntity(entity, target, 9999.0f).isComplete()) {
                entity.addAction(EffectFactory.createAttack(entity, target, null, -1));
            }
        }
    }
    
    @Override
    public boolean isPassable(TimedBuilding entity, Vector3 position) {
        // Every position is reported impassable for units with this behavior.
        return false;
    }
    
}
