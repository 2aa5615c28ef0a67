/*
 * Steers units toward other units, preferring hurt ones, and starts an attack action once one is
 * in range. Spawn, death and target-loss events all lead into retargetUnit. It either keeps a
 * still-hurt cached target or searches four tiers of candidates, then sets an attack on the
 * nearest one within range or a path toward tiles around the candidates. markAttackRange supplies
 * those goal tiles. The static targetCache, shared by all instances, carries each unit's chosen
 * target from one call to the next. The other listener hooks do nothing, and isPassable reports no
 * point as passable.
 */
package com.prirevik.greedforglory.ai;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.greedforglory.ability.ActionSequence;
import com.prirevik.greedforglory.ability.EffectFactory;
import com.prirevik.greedforglory.ability.PathFinder;
import com.prirevik.greedforglory.ability.Shooter;
import com.prirevik.greedforglory.ability.SimAction;
import com.prirevik.greedforglory.ability.SteeringBehavior;
import com.prirevik.greedforglory.game.PathNode;
import com.prirevik.greedforglory.game.TargetFinder;
import com.prirevik.greedforglory.game.TileGrid;
import com.prirevik.greedforglory.game.data.unit.TargetLayer;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.effect.FearEffect;
import com.prirevik.greedforglory.game.effect.StatusEffect;
import com.prirevik.greedforglory.game.entity.Battlefield;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.entity.TimedBuilding;
import com.prirevik.greedforglory.message.UnitType;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class HealerTargetingAi extends AbstractEntityListener {

    /**
     * Shared by every HealerTargetingAi instance and keyed by unit key. A null value means the unit has no
     * remembered target.
     */
    public static Map<Long, BarracksBuilding> targetCache = new HashMap<Long, BarracksBuilding>();

    /**
     * The unit type is accepted but not stored, so every instance behaves the same and they all
     * share targetCache.
     */
    public HealerTargetingAi(UnitType unitType) {
    }

    /**
     * Answers false for every building and point, whatever their positions.
     */
    @Override
    public boolean isPassable(TimedBuilding timedBuilding, Vector3 point) {
        return false;
    }

    /**
     * Runs the inherited spawn handling first, then picks an initial target at once.
     */
    @Override
    public void onSpawned(BarracksBuilding unit) {
        super.onSpawned(unit);
        retargetUnit(unit);
    }

    /**
     * A dying unit that carries a FEAR effect scatters units near the effect owner's position
     * instead of retargeting. The unit's targetCache entry is not removed here.
     */
    @Override
    public void onDeath(BarracksBuilding unit) {
        StatusEffect effect = unit.getEffect(EffectType.FEAR);
        // The instanceof check also rejects a null effect, so a unit without fear goes to the else
        // branch.
        if (effect instanceof FearEffect) {
            FearEffect fearEffect = (FearEffect)effect;
            fearEffect.scatterNearby(fearEffect.getOwner().getPosition(), unit);
        } else {
            retargetUnit(unit);
        }
    }

    /**
     * Building hits, being attacked and landing hits leave this unit's target and action
     * unchanged.
     */
    @Override
    public void onBuildingHit(BarracksBuilding unit, PlayerState2 building) {
    }

    @Override
    public void onAttacked(BarracksBuilding unit, BuildingView building) {
    }

    @Override
    public void onAttackHit(BarracksBuilding unit, BarracksBuilding target, BuildingView building) {
    }

    /**
     * Picks a target for the unit. It attacks when the target is in range, otherwise it paths
     * toward tiles from which candidates can be reached. It does nothing while the world is
     * inactive.
     */
    private void retargetUnit(BarracksBuilding unit) {
        Battlefield world = (Battlefield)unit.getWorld();
        if (!world.isActive()) {
            return;
        }
        
        // The getCooldown value serves as the attack range in every distance comparison below and
        // as the band width passed to markAttackRange.
        float range = unit.getCooldown();
        // Null either when the unit has no entry or when an earlier search cleared the entry and
        // chose nothing.
        BarracksBuilding currentTarget = targetCache.get(unit.getKey());
        // The unit's targeting rules; canTargetUnit on this filters every candidate.
        TargetLayer targetLayer = unit.getUnitData();
        // True when a new search is needed: no cached target, or the cached one is dead, back at
        // full health, or no longer targetable. So a cached target is kept only while it is alive,
        // hurt and targetable.
        boolean validTarget = currentTarget==null || currentTarget.getHealth()<=0.0F || currentTarget.getHealth()>=currentTarget.getMaxHealth() || !targetLayer.canTargetUnit(currentTarget);
        BarracksBuilding target = null;
        List<BarracksBuilding> possibleTargets = new LinkedList<BarracksBuilding>();
        
        if (validTarget) {
            // Clears the entry so that line 154 stores whatever this search picks.
            targetCache.put(unit.getKey(), null);
            
            // First priority: hurt units close by from the owner's unit lists
            for (BarracksBuilding otherUnit : unit.getOwner().getUnits()) {
                // Candidates here must be alive, hostile, targetable, rallying, hurt and within 10
                // of the unit's bounds.
                if (!(otherUnit.getHealth() <= 0.0F) && otherUnit.getKey()!=unit.getKey() && !TargetFinder.isNotHostile(unit, otherUnit) && unit.getUnitData().canTargetUnit(otherUnit) && otherUnit.isRallying() && EntityBehaviors.distanceBetweenBounds((BuildingView)unit, (BuildingView)otherUnit)<10
                        && otherUnit.getHealthRatio() < UnitStats.getHp(otherUnit.getUnitType(), otherUnit.getUnitCount())) {
                    // Hurt here means the health ratio is below the UnitStats.getHp value for the
                    // candidate's type and unit count.
                    possibleTargets.add(otherUnit);
                }
            }
            // Allies pass the same test as owned units. A unit found in both lists is added twice,
            // which only repeats it in the distance loop and in markAttackRange.
            for (BarracksBuilding otherUnit : unit.getOwner().getAllies()) {
                if (!(otherUnit.getHealth() <= 0.0F) && otherUnit.getKey()!=unit.getKey() && !TargetFinder.isNotHostile(unit, otherUnit) && unit.getUnitData().canTargetUnit(otherUnit) && otherUnit.isRallying() && EntityBehaviors.distanceBetweenBounds((BuildingView)unit, (BuildingView)otherUnit)<10
                        && otherUnit.getHealthRatio() < UnitStats.getHp(otherUnit.getUnitType(), otherUnit.getUnitCount())) {
                    possibleTargets.add(otherUnit);
                }
            }
            // Second priority: any targetable unit close by
            if (possibleTargets.isEmpty()) {
                for (BarracksBuilding otherUnit : ((Battlefield)unit.getWorld()).getUnits()) {
                    // Compares keys so the unit never picks itself.
                    if (!(otherUnit.getHealth() <= 0.0F) && otherUnit.getKey()!=unit.getKey() && targetLayer.canTargetUnit(otherUnit) && otherUnit.isRallying() && EntityBehaviors.distanceBetweenBounds((BuildingView)unit, (BuildingView)otherUnit)<10) {
                        possibleTargets.add(otherUnit);
                    }
                }
            }
            // Third priority: hurt units anywhere
            if (possibleTargets.isEmpty()) {
                // The alive test in this tier reads getHealthRatio instead of getHealth.
                for (BarracksBuilding otherUnit : ((Battlefield)unit.getWorld()).getUnits()) {
                    // This tier has no distance limit, only the hurt test.
                    if (!(otherUnit.getHealthRatio() <= 0.0F) && otherUnit.getKey()!=unit.getKey() && targetLayer.canTargetUnit(otherUnit) && otherUnit.isRallying() && otherUnit.getHealthRatio() < UnitStats.getHp(otherUnit.getUnitType(), otherUnit.getUnitCount())) {
                        possibleTargets.add(otherUnit);
                    }
                }
            }
            // Fourth priority: anything targetable
            if (possibleTargets.isEmpty()) {
                // Only aliveness, targetability and rallying are required here, so any rallying
                // unit on the field qualifies when the first three tiers are empty.
                for (BarracksBuilding otherUnit : ((Battlefield)unit.getWorld()).getUnits()) {
                    if (!(otherUnit.getHealth() <= 0.0F) && otherUnit.getKey()!=unit.getKey() && targetLayer.canTargetUnit(otherUnit) && otherUnit.isRallying()) {
                        possibleTargets.add(otherUnit);
                    }
                }
                // With no candidate in any tier, the unit's current action is left unchanged.
                if (possibleTargets.isEmpty()) {
                    return;
                }
            }
            
            // Starting at range means only candidates strictly closer than range are chosen. If
            // none is that close, target stays null and the unit paths toward all candidates
            // instead.
            float minDistance = range;
            // The strict comparison keeps the earlier candidate on a tie. With range 5 and
            // candidates at distances 7, 3 and 3, the 7 is skipped, the first 3 is taken, and the
            // second 3 does not replace it.
            for (BarracksBuilding possibleTarget : possibleTargets) {
                float d = EntityBehaviors.distanceBetweenBounds((BuildingView)unit, (BuildingView)possibleTarget);
                if (d<minDistance) {
                    minDistance = d;
                    target = possibleTarget;
                }
            }
        } else {
            // A kept target is attacked when in range. Otherwise it becomes the only path goal.
            float d = EntityBehaviors.distanceBetweenBounds((BuildingView)unit, (BuildingView)currentTarget);
            // A target at exactly range is not attacked; it is pathed to instead.
            if (d<range) {
                target = currentTarget;
            } else {
                possibleTargets.add(currentTarget);
            }
        }

        if (target!=null) {
            // The attack is set only when the rotation is valid. Otherwise the unit keeps its
            // current action.
            RotationState rotateAction = EntityBehaviors.rotateToEntity(unit, target, 9999.0F);
            if (rotateAction != RotationState.CANT_ROTATE) {
                SimAction action = EffectFactory.createAttackAction(unit, target, null, 1);
                unit.setAction(action);
                // Stores a target only when none is cached, so a kept target stays cached.
                if (targetCache.get(unit.getKey())==null) {
                    targetCache.put(unit.getKey(), target);
                }
            }
        } else {
            // Maps each goal tile to the target it reaches. Where candidates share a tile, the
            // later one overwrites the earlier.
            Map<PathNode, BarracksBuilding> targetTiles = new HashMap<PathNode, BarracksBuilding>();
            // The grid is read once and reused for every target's tile bands and for the edge
            // nudge below.
            TileGrid grid = unit.getWorld().getGrid();
            for (BarracksBuilding possibleTarget : possibleTargets) {
                // Every candidate adds its tiles, so the goal set covers all candidates at once
                // and findPath can end near whichever it reaches.
                markAttackRange(possibleTarget, grid, range, targetTiles);
            }
            
            // A null end means no reachable goal tile, and the current action is kept.
            PathNode end = PathFinder.getInstance().findPath(unit.getWorld(), unit, targetTiles.keySet());

            if (end != null) {
                // Builds the step actions that lead from the unit to the chosen end tile.
                ActionSequence<BarracksBuilding> path = PathFinder.getPathFor(unit, end);
                Array pathActions = path.getActions();
                // An empty path skips the nudge but is still set as the unit's action.
                if (pathActions.size > 0) {
                    Random random = unit.getWorld().getRandom();
                    // The target whose tiles include the end tile; it decides which edge the nudge
                    // points to.
                    BarracksBuilding targetForAction = targetTiles.get(end);
                    // Nudges the final steering point toward an edge of the target so that units
                    // spread out. The nudge is applied only if that corner tile exists, is empty
                    // and is not blocked from the end tile.
                    SimAction lastPathAction = (SimAction)pathActions.get(pathActions.size-1);
                    if (lastPathAction instanceof SteeringBehavior) {
                        SteeringBehavior steering = (SteeringBehavior)lastPathAction;
                        Vector3 targetPoint = steering.getTargetPoint();
                        Vector3 edge = EntityBehaviors.pickEdgeDirection(unit, targetForAction, random);
                        // Converts the steering point to grid indices and steps them by the edge
                        // vector. The int cast truncates any fractional sum.
                        int columnTargetIndex = (int)(grid.worldToColumn(targetPoint.x)+edge.x);
                        int rowTargetIndex = (int)(grid.worldToRow(targetPoint.z)+edge.z);
                        PathNode newEnd = unit.getWorld().getGrid().getCornerTile(columnTargetIndex, rowTargetIndex);
                        if (newEnd != null && newEnd.entityA == null && PathFinder.getBlockingObstacle(grid, end, newEnd) == null) {
                            PathFinder.getBlockingObstacle(grid, end, newEnd);
                            // The offset is a random fraction of one cell. With cell size 2 and
                            // nextFloat 0.25, the point moves 0.5 along the edge.
                            float targetOffset = random.nextFloat();
                            targetOffset *= grid.getCellSize();
                            targetPoint.add(edge.x * targetOffset, edge.y * targetOffset, edge.z * targetOffset);
                        }
                    }
                }
                // The path is set whether or not the nudge was applied.
                unit.setAction(path);
            }
        }
    }

    /**
     * Adds to result every grid tile within range cells of the target's square footprint and maps
     * each one to that target. It marks straight bands off all four sides plus rounded corner
     * patches. Calls for later targets overwrite tiles they share with earlier ones. With range 0
     * the side loop still runs once with j = -1, and the corner loop does not run at all.
     */
    static void markAttackRange(BarracksBuilding target, TileGrid grid, float range, Map<PathNode, BarracksBuilding> result) {
        // Position is the footprint centre, so subtracting half its width gives the low corner
        // tile. With cell size 1, footprint 3 and x 10, this is worldToColumn(8.5).
        int col = grid.worldToColumn(target.getPosition().x - grid.getCellSize() * ((float)target.getFootprintSize()) / 2.0f);
        // The same low-corner calculation for the row, along z.
        int row = grid.worldToRow(target.getPosition().z - grid.getCellSize() * ((float)target.getFootprintSize()) / 2.0f);

        // Tiles along each side of the footprint, out to range
        for (int i = 0; i < target.getFootprintSize(); ++i) {
            // j starts at -1, so each band also covers the footprint's own outer ring. A
            // fractional range rounds up: range 2.5 gives j = -1..2.
            for (int j = -1; j < range; ++j) {
                // Each step marks four bands: the low-row side (row - j), the high-row side
                // starting past the footprint, the low-column side (col - j) and the high-column
                // side. With footprint 2 and range 1, j takes -1 and 0, so each side gets 2 x 2
                // tiles.
                result.put(PathFinder.getTileOrNull(grid, col + i, row - j), target);
                result.put(PathFinder.getTileOrNull(grid, col + i, row + target.getFootprintSize() + j), target);
                result.put(PathFinder.getTileOrNull(grid, col - j, row + i), target);
                result.put(PathFinder.getTileOrNull(grid, col + target.getFootprintSize() + j, row + i), target);
            }
        }

        // Fill in corners up to range
        float rangeSq = range * range;
        // i and j are the column and row offsets outward from each corner of the footprint.
        for (int i = 0; i < range; ++i) {
            for (int j = 0; j < range; ++j) {
                // Keeps corner tiles inside a quarter circle of the range. With range 3, (2,2)
                // passes because 8 <= 9.
                if (i * i + j * j > rangeSq) {
                    continue;
                }
                // Mirrors the same offset into the four corner patches.
                result.put(PathFinder.getTileOrNull(grid, col - i, row - j), target);
                result.put(PathFinder.getTileOrNull(grid, col + target.getFootprintSize() + i, row - j), target);
                result.put(PathFinder.getTileOrNull(grid, col - i, row + target.getFootprintSize() + j), target);
                result.put(PathFinder.getTileOrNull(grid, col + target.getFootprintSize() + i, row + target.getFootprintSize() + j), target);
            }
        }

        // Lookups that found no tile put a null key
        result.remove(null);
    }

    /**
     * Finding a target changes nothing here; targets are chosen only inside retargetUnit.
     */
    @Override
    public void onTargetFound(BarracksBuilding unit, BarracksBuilding target) {
    }

    @Override
    public void onTargetLost(BarracksBuilding unit, BarracksBuilding target) {
        // Retargets while moving, or while shooting at the lost target. Shooting at another target
        // is left alone.
        SimAction currentAction = unit.getCurrentAction();
        // With no current action there is nothing to interrupt, so the loss is ignored.
        if (currentAction != null) {
            if (currentAction instanceof ActionSequence || currentAction instanceof SteeringBehavior) {
                // The idle flag is cleared before the search. If retargetUnit returns early, the
                // flag stays cleared and the old action stays.
                unit.setIdle(false);
                retargetUnit(unit);
            } else if (currentAction instanceof Shooter) {
                Shooter shooter = (Shooter)currentAction;
                // Reference comparison: only a shooter aimed at this exact lost object triggers a
                // new search.
                if (shooter.getTargetEntity() == target) {
                    unit.setIdle(false);
                    retargetUnit(unit);
                }
            }
        }
    }

    /**
     * The start of an attack, with or without an ability, changes nothing.
     */
    @Override
    public void onAttackStarted(BarracksBuilding unit, BarracksBuilding target, boolean ability) {
    }

}
