/*
 * Drives a barracks building through entity-listener callbacks. On spawn it gets a long timed
 * action. On death, on losing a target, or on hitting the building it was shooting, it picks a new
 * target. Selection keeps living buildings whose health is below BuildingStats' secondary value
 * for them, and prefers the first non-wall. It then attacks if the target is within the
 * cooldown-derived range, or paths to a tile around the target. markBuildingRange builds the
 * tile-to-building map that serves as the path goals and maps the reached tile back to its
 * building.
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
import com.prirevik.greedforglory.game.TileGrid;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.entity.TimedBuilding;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.UnitType;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class BuildingAi extends AbstractEntityListener {

    public BuildingAi(UnitType unitType) {
    }

    @Override
    public boolean isPassable(TimedBuilding timedBuilding, Vector3 point) {
        // Every point counts as impassable for any timed building.
        return false;
    }

    @Override
    public void onSpawned(BarracksBuilding unit) {
        // A duration of 1000000 keeps the spawned unit busy until a callback replaces the action.
        SimAction infiniteAction = EffectFactory.createTimedAction(unit, 1000000L);
        unit.setAction(infiniteAction);
    }

    @Override
    public void onDeath(BarracksBuilding unit) {
        retargetBuilding(unit);
    }

    private void retargetBuilding(BarracksBuilding unit) {
        // With no living building under its secondary value, the method returns and leaves the
        // current action untouched.
        List<PlayerState2> possibleTargets = new LinkedList<PlayerState2>();
        for (PlayerState2 otherBuilding : unit.getWorld().getBuildings()) {
            if (otherBuilding.getHealth() <= 0.0F) {
                continue;
            }
            if (otherBuilding.getHealth() < BuildingStats.getSecondaryValue(otherBuilding.getState(), otherBuilding.getIndex())) {
                possibleTargets.add(otherBuilding);
            }
        }
        if (possibleTargets.isEmpty()) {
            return;
        }

        // The cooldown is both the attack range and the starting best distance, so a candidate
        // wins on distance only if strictly closer than it.
        float range = unit.getCooldown();
        float minDistance = range;
        PlayerState2 target = null;
        boolean wallFound = false;
        // wallFound is set by the first non-wall, not by a wall. That non-wall is taken whatever
        // its distance; later walls are skipped. For candidates [wall 3, tower 8, wall 1, tower 5]
        // with range 10: wall 3 wins, tower 8 is forced in, wall 1 is skipped, and tower 5 wins
        // since 5 < 8.
        for (PlayerState2 possibleTarget : possibleTargets) {
            boolean wantBest = false;
            boolean isWall = possibleTarget.getState() == BuildingType.WALL;
            if (isWall && wallFound) {
                continue;
            }
            if (!isWall && !wallFound) {
                wantBest = true;
                wallFound = true;
            }
            float d = EntityBehaviors.distanceBetweenBounds(unit, possibleTarget);
            if (d<minDistance || wantBest) {
                minDistance = d;
                target = possibleTarget;
            }
        }

        // A forced non-wall pick can lie at or beyond range, so this check can still send the unit
        // to path toward it.
        if (target!=null && minDistance<range) {
            RotationState rotateAction = EntityBehaviors.rotateToEntity(unit, target, 9999.0F);
            // If the unit cannot rotate toward the target, no action is set and the current one
            // stays.
            if (rotateAction != RotationState.CANT_ROTATE) {
                SimAction action = EffectFactory.createAttackAction(unit, target, null, 1);
                unit.setAction(action);
            }
        } else {
            Map<PathNode, PlayerState2> targetTiles = new HashMap<PathNode, PlayerState2>();
            TileGrid grid = unit.getWorld().getGrid();
            // A null target means every candidate was a wall at or beyond range, so the tiles
            // around all of them become goals.
            if (target != null) {
                markBuildingRange(target, grid, range, targetTiles);
            } else {
                for (PlayerState2 possibleTarget : possibleTargets) {
                    markBuildingRange(possibleTarget, grid, range, targetTiles);
                }
            }
            // A null end means no goal tile was reached, and the unit keeps its current action.
            PathNode end = PathFinder.getInstance().findPath(unit.getWorld(), unit, targetTiles.keySet());
            if (end != null) {
                ActionSequence<BarracksBuilding> path = PathFinder.getPathFor(unit, end);
                Array pathActions = path.getActions();
                if (pathActions.size > 0) {
                    Random random = unit.getWorld().getRandom();
                    // Each goal tile maps to the building it was marked for; a tile near two
                    // buildings holds the one marked last.
                    PlayerState2 targetForAction = targetTiles.get(end);
                    SimAction lastPathAction = (SimAction)pathActions.get(pathActions.size-1);
                    // When the path ends in a steering step, its target point is moved toward an
                    // edge from pickEdgeDirection by a random fraction of one cell.
                    if (lastPathAction instanceof SteeringBehavior) {
                        SteeringBehavior steering = (SteeringBehavior)lastPathAction;
                        Vector3 targetPoint = steering.getTargetPoint();
                        Vector3 edge = EntityBehaviors.pickEdgeDirection(unit, targetForAction, random);
                        // The edge components are added to the target point's column and row to
                        // find the neighbouring corner tile.
                        int columnTargetIndex = (int)(grid.worldToColumn(targetPoint.x)+edge.x);
                        int rowTargetIndex = (int)(grid.worldToRow(targetPoint.z)+edge.z);
                        PathNode newEnd = unit.getWorld().getGrid().getCornerTile(columnTargetIndex, rowTargetIndex);
                        // The shift happens only if that tile exists, has no entityA, and nothing
                        // blocks between end and it. The offset lies in [0, cellSize).
                        if (newEnd != null && newEnd.entityA == null && PathFinder.getBlockingObstacle(grid, end, newEnd) == null) {
                            PathFinder.getBlockingObstacle(grid, end, newEnd);
                            float targetOffset = random.nextFloat();
                            targetOffset *= grid.getCellSize();
                            targetPoint.add(edge.x * targetOffset, edge.y * targetOffset, edge.z * targetOffset);
                        }
                    }
                }
                // The path is set even when it holds no actions.
                unit.setAction(path);
            }
        }
    }

    /**
     * Maps every grid tile around the footprint, out to range tiles, to target. It overwrites any
     * earlier entry for the same tile.
     */
    static void markBuildingRange(PlayerState2 target, TileGrid grid, float range, Map<PathNode, PlayerState2> result) {
        // col and row give the footprint's low corner: position minus half the footprint width.
        // For example, footprint 2, cell size 1 and x 10 give the column of world x 9.
        int col = grid.worldToColumn(target.getPosition().x - grid.getCellSize() * ((float)target.getFootprintSize()) / 2.0f);
        int row = grid.worldToRow(target.getPosition().z - grid.getCellSize() * ((float)target.getFootprintSize()) / 2.0f);

        // Tiles along each side of the footprint, out to range
        for (int i = 0; i < target.getFootprintSize(); ++i) {
            // Starting j at -1 also marks one strip just inside each footprint edge. Range 2 gives
            // offsets -1, 0 and 1.
            for (int j = -1; j < range; ++j) {
                result.put(PathFinder.getTileOrNull(grid, col + i, row - j), target);
                result.put(PathFinder.getTileOrNull(grid, col + i, row + target.getFootprintSize() + j), target);
                result.put(PathFinder.getTileOrNull(grid, col - j, row + i), target);
                result.put(PathFinder.getTileOrNull(grid, col + target.getFootprintSize() + j, row + i), target);
            }
        }

        // Fill in corners up to range
        float rangeSq = range * range;
        for (int i = 0; i < range; ++i) {
            for (int j = 0; j < range; ++j) {
                // Corner offsets are kept only inside a circle of radius range. With range 5,
                // (4,4) gives 32 > 25 and is skipped, while (3,4) gives 25 and is kept.
                if (i * i + j * j > rangeSq) {
                    continue;
                }
                result.put(PathFinder.getTileOrNull(grid, col - i, row - j), target);
                result.put(PathFinder.getTileOrNull(grid, col + target.getFootprintSize() + i, row - j), target);
                result.put(PathFinder.getTileOrNull(grid, col - i, row + target.getFootprintSize() + j), target);
                result.put(PathFinder.getTileOrNull(grid, col + target.getFootprintSize() + i, row + target.getFootprintSize() + j), target);
            }
        }

        // Lookups that found no tile put a null key
        result.remove(null);
    }

    @Override
    public void onTargetFound(BarracksBuilding unit, BarracksBuilding target) {
    }

    @Override
    public void onTargetLost(BarracksBuilding unit, BarracksBuilding target) {
        // Moving units (sequence or steering) retarget whichever target was lost. Shooting units
        // retarget only if they were shooting that target. Other actions are ignored.
        SimAction currentAction = unit.getCurrentAction();
        if (currentAction != null) {
            if (currentAction instanceof ActionSequence || currentAction instanceof SteeringBehavior) {
                unit.setIdle(false);
                retargetBuilding(unit);
            } else if (currentAction instanceof Shooter) {
                Shooter shooter = (Shooter)currentAction;
                if (shooter.getTarget() == target) {
                    unit.setIdle(false);
                    retargetBuilding(unit);
                }
            }
        }
    }

    @Override
    public void onBuildingHit(BarracksBuilding unit, PlayerState2 building) {
        // Only a unit shooting at the building that was hit retargets.
        SimAction currentAction = unit.getCurrentAction();
        if (currentAction != null) {
            if (currentAction instanceof Shooter) {
                Shooter shooter = (Shooter)currentAction;
                if (shooter.getTarget() == building) {
                    unit.setIdle(false);
                    retargetBuilding(unit);
                }
            }
        }
    }

    @Override
    public void onAttacked(BarracksBuilding unit, BuildingView building) {
    }

    @Override
    public void onAttackHit(BarracksBuilding unit, BarracksBuilding target, BuildingView sourceUnit) {
    }

    @Override
    public void onAttackStarted(BarracksBuilding unit, BarracksBuilding target, boolean ability) {
    }

}
