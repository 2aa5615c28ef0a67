/*
 * Drives the attack AI for spawned units by reacting to their lifecycle and combat callbacks.
 * findAndAttackTarget is the core: it asks collectTargetCandidates for a list, attacks a candidate
 * already in range, and otherwise floods the attack tiles around every candidate with
 * markTilesInRange. It then asks PathFinder for the nearest reachable tile and either hits a wall
 * in the way or walks toward the target. onAttacked reuses the same flooding and path steps to
 * turn on a unit attacker. Per-unit state lives in effects on the units (NEXT_TARGET,
 * CURRENT_TARGET, BLOODLUST, FEAR), while targetPriority and targetFilter are fixed for the whole
 * instance.
 */
package com.prirevik.greedforglory.ai;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.PathNode;
import com.prirevik.greedforglory.game.TargetFilter;
import com.prirevik.greedforglory.game.TargetFinder;
import com.prirevik.greedforglory.game.TileGrid;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.data.constants.CombatConstants;
import com.prirevik.greedforglory.game.data.unit.TargetLayer;
import com.prirevik.greedforglory.game.data.unit.TargetPriority;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.effect.EffectFactory;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.effect.FearEffect;
import com.prirevik.greedforglory.game.effect.StatusEffect;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.entity.TimedBuilding;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventFactory;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.sim.ActionFactory;
import com.prirevik.greedforglory.ability.ActionSequence;
import com.prirevik.greedforglory.ability.AngleTurner;
import com.prirevik.greedforglory.ability.AttackBehavior;
import com.prirevik.greedforglory.ability.PathFinder;
import com.prirevik.greedforglory.ability.SimAction;
import com.prirevik.greedforglory.ability.SteeringBehavior;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Target selection and movement AI for attacking units.
 */
public class UnitAI extends AbstractEntityListener implements TargetFilter {

    private String debugTag = "";

    /**
     * Decides which buildings collectTargetCandidates prefers and whether onAttacked may leave
     * them to retaliate.
     */
    protected TargetPriority targetPriority;
    /**
     * Used through canTargetUnit to decide which units may join the candidate list.
     */
    protected TargetLayer targetFilter;

    /**
     * Both settings come from the type passed in, so every unit this instance handles is judged by
     * that type's rules, whatever its own type is.
     */
    public UnitAI(UnitType type) {
        targetPriority = UnitStats.getTargetPriority(type);
        targetFilter = UnitStats.getTargetLayer(type);
    }

    @Override
    public void onSpawned(BarracksBuilding unit) {
        super.onSpawned(unit);

        // Per-type setup runs before the first target search. Types not listed get no extra effect
        // or ability.
        switch (unit.getUnitType()) {
            case RAM:
                EffectFactory.apply(unit, unit, EffectType.RAM, 3, -1L, -1);
                break;
            case STORM_MAGE:
                unit.setAbility(ActionFactory.createStormMageAbility(unit));
                break;
            case LONE_WOLF:
                unit.setAbility(ActionFactory.createLoneWolfAbility(unit));
                break;
            case PHOENIX:
                // The revive effect is applied with the unit count. Its stacks are then set
                // straight to CombatConstants.phoenixReviveCount, so the value passed to apply is
                // not the final stack count.
                EffectFactory.apply(unit, unit, EffectType.PHOENIX_REVIVES_LEFT, unit.getUnitCount(), MainGame.getStartTime(), -1);
                StatusEffect reveiveEffect = unit.getEffect(EffectType.PHOENIX_REVIVES_LEFT);
                reveiveEffect.setStacks(CombatConstants.phoenixReviveCount);
                break;
        }
        // Runs for every type after the switch. The search that follows passes true, so entity
        // events are posted for the first building chosen.
        GhostShamanAbility.possess(unit);
        // Send this guy to find stuff to kill
        findAndAttackTarget(unit, true);
    }

    @Override
    public void onDeath(BarracksBuilding unit) {
        // A feared unit scatters others from the fear owner's position instead of searching. Only
        // a FearEffect instance triggers this, so a FEAR effect of another class falls through to
        // the normal search, which posts no entity events.
        StatusEffect effect = unit.getEffect(EffectType.FEAR);
        if (effect instanceof FearEffect) {
            FearEffect fear = (FearEffect) effect;
            fear.scatterNearby(fear.getOwner().getPosition(), unit);
        } else {
            GhostShamanAbility.possess(unit);
            findAndAttackTarget(unit, false);
        }
    }

    /**
     * Searches for a valid target. Attacks it if in range, otherwise moves the unit towards it,
     * breaking walls in the way when needed.
     *
     * @param unit          Entity to search for target.
     * @param recursiveWall If true, posts an entity event for the building being attacked or
     *                      approached.
     */
    protected void findAndAttackTarget(BarracksBuilding unit, boolean recursiveWall) {
        // Shortcut check: Don't look for a target if feared
        if (unit.getEffect(EffectType.FEAR) != null) {
            return;
        }
        // collectTargetCandidates returns null when nothing is left, so both null and an empty
        // list end the search without giving the unit any action.
        List<BuildingView> targets = collectTargetCandidates(unit);
        if (targets == null || targets.size() <= 0) {
            return;
        }

        // The value from getCooldown serves as the attack range in every distance test below. For
        // example, a range of 2 gives seekDist 10 and seekDistSq 100.
        final float range = unit.getCooldown();
        // Starts at Float.MAX_VALUE. If no candidate is measured it stays there, so the BLOODLUST
        // check further down removes the effect from any bloodlusted unit.
        float closestDist = Float.MAX_VALUE;
        // seek distance is five times the unit's range
        final float seekDist = 5.0f * range;
        final float seekDistSq = seekDist * seekDist;

        BuildingView closestTarget = null;

        final TileGrid tiles = unit.getWorld().getTileGrid();
        for (BuildingView option : targets) {
            if (!accepts(unit, option)) {
                continue;
            }
            // Stone golems take the first candidate that overlaps a blocked tile, in list order.
            // Their distance is measured centre to centre and divided by the cell size, while
            // other units use the bounds distance.
            if (unit.getUnitType() == UnitType.STONE_GOLEM) {
                if (EntityBehaviors.overlapsBlockedTile(tiles, unit, option)) {
                    closestDist = (float) Math.sqrt(distanceSquared(unit.getPosition(), option.getPosition())) / tiles.getCellSize();
                    closestTarget = option;
                    // Takes the first option with a blocked tile, which may not be the closest.
                    break;
                }
            } else {
                // closestDist is lowered even for out-of-range candidates, so a later in-range
                // candidate must be no farther than the nearest one seen so far. With range 2, a
                // candidate at 5 sets closestDist to 5 with no target; a later one at 1.5 is then
                // chosen.
                float thisDistBound = distanceBetweenBounds(unit, option);
                // ignore targets farther than the closest one so far
                if (thisDistBound > closestDist) {
                    continue;
                }
                // only targets within range are chosen
                if (thisDistBound <= range) {
                    closestTarget = option;
                    closestDist = thisDistBound;
                } else {
                    closestDist = thisDistBound;
                }
            }
        }

        // Call off the enrage if nothing is near enough.
        final float killSlop = 6.0f;
        // With range 2 and the nearest candidate 9 away, 9 - 2 = 7 > 6. A bloodlusted unit then
        // loses the effect and gets no new action on this call.
        if (closestDist - range > killSlop && unit.getEffect(EffectType.BLOODLUST) != null) {
            unit.removeEffect(EffectType.BLOODLUST);
            return;
        }
        // The size value works as an attack type: PathFinder.isMelee tests it, and
        // markTilesInRange uses it to shape the attack tiles.
        int attackType = UnitStats.getSize(unit.getUnitType());

        // found target at conventional range -- just attack it
        if (closestTarget != null) {
            logInfo(unit, "[info] AI: %s[%d] found target in Range! %s, %s", unit.describe(), unit.getStartTime(), closestTarget.describe(),
                closestTarget.getStartTime());
            // The attack is issued unless rotation reports CANT_ROTATE. onKilled is what sets the
            // attack action. An event is posted only for building targets and only when
            // recursiveWall is set.
            RotationState action = EntityBehaviors.rotateToEntity(unit, closestTarget, UnitStats.getRotationSpeed(unit.getUnitType()));
            if (action != RotationState.CANT_ROTATE) {
                onKilled(unit, closestTarget);
                if (recursiveWall && closestTarget instanceof PlayerState2) {
                    EventBus.post(EventFactory.createEntityEvent((PlayerState2) closestTarget));
                }
            }
            return;
        }

        // Build a path finding map of all buildings we might want to target.
        Map<PathNode, BuildingView> pathTiles = new HashMap<>();
        // Each attack tile maps back to its building. When areas overlap, a later put overwrites
        // an earlier one, so the last candidate in list order owns the shared tile.
        for (BuildingView option : targets) {
            markTilesInRange(option, tiles, range, pathTiles, attackType);
        }
        PathFinder pathFinder = PathFinder.getInstance();
        // Searches from the unit toward any of the marked tiles. A null result means no reachable
        // tile, and the method ends without setting an action.
        PathNode closestTile = pathFinder.findPath(unit.getWorld(), unit, pathTiles.keySet());

        // got a valid path result
        if (closestTile != null) {
            BuildingView targetBld = pathTiles.get(closestTile);
            // The old CURRENT_TARGET is removed first so the unit holds just one. The new one is
            // applied with targetBld as its first argument.
            unit.removeEffect(EffectType.CURRENT_TARGET);
            EffectFactory.apply(targetBld, unit, EffectType.CURRENT_TARGET, 0, MainGame.getStartTime(), -1);

            // Find whether there's a wall in the way
            PathNode firstStep = pathFinder.findWaypoint(closestTile, attackType);
            // A non-null waypoint means a wall lies on the path to the chosen tile. The branches
            // below either attack that wall or walk up to it.
            if (firstStep != null) {
                logInfo(unit, "[info] AI: %s[%d] targeting wall at tile: %d,%d", unit.describe(), unit.getStartTime(), firstStep.gridX, firstStep.gridY);

                // Melee units within seekDist of the wall waypoint attack the wall found there. If
                // none is found they return with no new action. Farther ones walk to the waypoint.
                if (PathFinder.isMelee(attackType)) {
                    // Once melee unit are next to a blocking wall, they just attack it.
                    if (distanceSquaredTo(unit.getPosition(), firstStep) <= seekDistSq) {
                        PlayerState2 tower = pathFinder.findWallToBreak(firstStep, unit.getWorld(), attackType
                            , targetBld.getPosition(), true);
                        if (tower != null) {
                            onKilled(unit, tower);
                            if (recursiveWall) {
                                EventBus.post(EventFactory.createEntityEvent(tower));
                            }
                        }
                        return;
                    }

                    // Remove actions from full path, except last range tiles.
                    ActionSequence path = PathFinder.getPathFor(unit, firstStep);
                    Array<SimAction> pathActions = path.getActions();
                    // Removes ceil(range) - 1 actions from the end, so the walk stops short of the
                    // wall. Range 3 removes two (i = 1, 2), range 1 removes none, and range 1.5
                    // removes one. The size check keeps a short path from being emptied past zero.
                    for (int i = 1; i < range; i++) {
                        if (pathActions.size > 0) {
                            pathActions.removeIndex(pathActions.size - 1);
                        }
                    }
                    unit.setActionSequence(path);
                    // Here the wall is only looked up so an event can be posted. The unit walks
                    // and does not attack it yet.
                    PlayerState2 tower = pathFinder.findWallToBreak(firstStep, unit.getWorld(), attackType
                        , targetBld.getPosition(), true);
                    if (tower != null && recursiveWall) {
                        EventBus.post(EventFactory.createEntityEvent(tower));
                    }
                    return;
                }

                // Ranged units only attack the wall when it is within reach; otherwise they walk on.
                PathNode firstStepFromClosest = firstStep.next;
                PlayerState2 wallToBreak = pathFinder.findWallToBreak(firstStepFromClosest, unit.getWorld(), attackType,
                    targetBld.getPosition(), true);

                boolean targetTowerBlocked;
                // Stone golems count as blocked when that next cell is blocked. Other ranged units
                // count as blocked when the wall's bounds are within their range (getCooldown).
                if (unit.getUnitType() == UnitType.STONE_GOLEM) {
                    targetTowerBlocked = EntityBehaviors.isCellBlocked(tiles, unit, firstStepFromClosest);
                } else {
                    targetTowerBlocked = EntityBehaviors.distanceToBounds(unit.getPosition(), wallToBreak) <= unit.getCooldown();
                }
                if (targetTowerBlocked) {
                    if (wallToBreak != null) {
                        onKilled(unit, wallToBreak);
                        if (recursiveWall) {
                            EventBus.post(EventFactory.createEntityEvent(wallToBreak));
                        }
                    }
                } else {
                    // Walk along the path, stopping range tiles short.
                    ActionSequence path = PathFinder.getPathFor(unit, firstStep);
                    Array<SimAction> pathActions = path.getActions();
                    for (int i = 1; i < range; i++) {
                        if (pathActions.size > 0) {
                            pathActions.removeIndex(pathActions.size - 1);
                        }
                    }
                    unit.setActionSequence(path);
                    if (wallToBreak != null && recursiveWall) {
                        EventBus.post(EventFactory.createEntityEvent(wallToBreak));
                    }
                }
                return;
            }

            // At this point, no walls are in the way to the target tile. Walk to it!
            logInfo(unit, "[info] AI: %s[%d] targeting %s[%s] at tile: %d,%d", unit.describe(), unit.getStartTime(),
                targetBld.describe(), targetBld.getStartTime(), closestTile.gridX, closestTile.gridY);

            // Building targets get a path and a spread-out end point. Any other target is cast to
            // BarracksBuilding and chased through TargetChaser, so a non-building target must be a
            // BarracksBuilding.
            if (targetBld instanceof PlayerState2) {
                ActionSequence action = PathFinder.getPathFor(unit, closestTile);
                Array<SimAction> allActions = action.getActions();
                // The end point is only adjusted, and the event only posted, when the path holds
                // at least one action.
                if (allActions.size > 0) {
                    // Offset the final destination so units spread around the building.
                    Random rand = unit.getWorld().getRandom();
                    SimAction lastAction = allActions.get(allActions.size - 1);
                    if (lastAction instanceof SteeringBehavior) {
                        Vector3 targetPt = ((SteeringBehavior) lastAction).getTargetPoint();
                        // Units with range above 1 and attack type 0 may slide the end point along
                        // an edge. Range 1 or less uses moveOutOfBuilding. Range above 1 with
                        // another attack type keeps the point unchanged.
                        if (unit.getCooldown() > 1.0f) {
                            if (attackType == 0) {
                                // Shift along an edge if that tile is free and not blocked
                                Vector3 movement = EntityBehaviors.pickEdgeDirection(unit, targetBld, rand);
                                // Converts the end point to tile indices and steps one tile in the
                                // chosen edge direction. For example, column 10 with movement.x =
                                // 1 gives column 11.
                                int tileEditX = (int) (tiles.worldToColumn(targetPt.x) + movement.x);
                                int tileEditY = (int) (tiles.worldToRow(targetPt.z) + movement.z);

                                PathNode workingTile = unit.getWorld().getTileGrid().getCornerTile(tileEditX, tileEditY);
                                // The shift is applied only if that tile exists, holds no entityA,
                                // and getBlockingObstacle finds nothing between it and
                                // closestTile.
                                if (workingTile != null && workingTile.entityA == null && PathFinder.getBlockingObstacle(tiles, closestTile,
                                    workingTile)
                                    == null) {
                                    // Moves up to one cell (a random fraction of cellSize) along
                                    // the edge direction. Every component of movement is scaled,
                                    // including y.
                                    var randCell = rand.nextFloat() * tiles.getCellSize();
                                    targetPt.add(randCell * movement.x, randCell * movement.y, randCell * movement.z);
                                }
                            }
                        } else {
                            moveOutOfBuilding((PlayerState2) targetBld, rand, targetPt);
                        }
                    }

                    if (recursiveWall && targetBld instanceof PlayerState2) {
                        EventBus.post(EventFactory.createEntityEvent((PlayerState2) targetBld));
                    }
                }
                // Finish the path with a move toward the target.
                action.getActions().add(ActionFactory.createMoveTo(unit, targetBld));
                unit.setActionSequence(action);
            } else {
                TargetChaser.assignPath(unit, closestTile, (BarracksBuilding) targetBld);
            }
            return;
        }
    }

    /**
     * Collects candidate targets for the unit.
     *
     * @return the candidates, or null if there are none
     */
    protected List<BuildingView> collectTargetCandidates(BarracksBuilding unit) {
        // A LinkedList, because the keep filter below removes entries by index while iterating.
        List<BuildingView> potentialTargets = new LinkedList<>();

        // Always target the next target first
        if (unit.hasEffect(EffectType.NEXT_TARGET)) {
            // The NEXT_TARGET effect's owner is the forced target. The effect is removed only when
            // that target is alive and targetable; otherwise it stays and the normal search runs.
            BuildingView target = unit.getEffect(EffectType.NEXT_TARGET).getOwner();
            // Only use this target if it's still alive and targetable.
            if (target.getHealthRatio() > 0 && !target.hasEffect(EffectType.UNTARGETABLE)) {
                potentialTargets.add(target);
                unit.removeEffect(EffectType.NEXT_TARGET);
            }
        }
        if (potentialTargets.isEmpty()) {

            logInfo(unit, "[info] AI: %s[%d] trying to find target", unit.describe(), unit.getStartTime());
            boolean hasKeepTargets = false;
            // Skips dead buildings, those for which TargetFinder.isHostile returns true, and those
            // canBeTargeted rejects.
            for (PlayerState2 option : unit.getWorld().getBuildings()) {
                if (option.getHealthRatio() <= 0 || TargetFinder.isHostile(unit, option)
                    || !EntityBehaviors.canBeTargeted(option)) {
                    continue;
                }
                // Under a keep-then-storage priority, keep buildings are added and flagged. A keep
                // that also matches targetPriority is added a second time by the next check.
                if (targetPriority.isKeepThenStorage() && TargetPriority.KEEP.containsBuilding(option.getState())) {
                    potentialTargets.add(option);
                    hasKeepTargets = true;
                }
                if (targetPriority.containsBuilding(option.getState())) {
                    potentialTargets.add(option);
                }
            }
            // Only the DEFENSES_AND_UNITS priority adds units here. It takes them from both the
            // world list and the unit's owner's list, with the same filters plus targetFilter.
            if (targetPriority == TargetPriority.DEFENSES_AND_UNITS) {
                for (BarracksBuilding option : unit.getWorld().getUnits()) {
                    if (option.getHealthRatio() <= 0 || TargetFinder.isHostile(unit, option)
                        || !EntityBehaviors.canBeTargeted(option) || !targetFilter.canTargetUnit(option)) {
                        continue;
                    }
                    potentialTargets.add(option);
                }

                for (BarracksBuilding option : unit.getOwner().getUnits()) {
                    if (option.getHealthRatio() <= 0 || TargetFinder.isHostile(unit, option)
                        || !EntityBehaviors.canBeTargeted(option) || !targetFilter.canTargetUnit(option)) {
                        continue;
                    }
                    potentialTargets.add(option);
                }
            }

            // Runs only when the priority is KEEP_THEN_RESOURCES and the loop above flagged a
            // keep. The flag is set only when isKeepThenStorage returned true.
            if (targetPriority == TargetPriority.KEEP_THEN_RESOURCES && hasKeepTargets) {
                // keep only the keep buildings
                for (int i = 0; i < potentialTargets.size(); i++) {
                    final BuildingView build = potentialTargets.get(i);
                    if (!(build instanceof PlayerState2) || !TargetPriority.KEEP.containsBuilding(((PlayerState2) build).getState())) {
                        // i-- undoes the loop's increment so the element shifted into slot i is
                        // checked next. In [keep, farm, keep], removing farm at i = 1 leaves i at
                        // 1 for the second keep.
                        potentialTargets.remove(i--);
                    }
                }
            }

            // The fallback widens to every living non-wall building (without the canBeTargeted
            // check) unless the unit is bloodlusted. Targetable units are added in either case.
            if (potentialTargets.isEmpty()) {
                // escalate to all non-wall buildings
                if (unit.getEffect(EffectType.BLOODLUST) == null) {
                    for (PlayerState2 option : unit.getWorld().getBuildings()) {
                        if (option.getHealthRatio() <= 0 || TargetFinder.isHostile(unit, option)
                            || option.getState() == BuildingType.WALL) {
                            continue;
                        }
                        potentialTargets.add(option);
                    }
                }
                // and to any targetable units
                for (BarracksBuilding deffense : unit.getWorld().getUnits()) {
                    if (deffense.getHealthRatio() <= 0 || TargetFinder.isHostile(unit, deffense)
                        || !EntityBehaviors.canBeTargeted(deffense) || !targetFilter.canTargetUnit(deffense)) {
                        continue;
                    }
                    potentialTargets.add(deffense);
                }
                for (BarracksBuilding unitEnemy : unit.getOwner().getUnits()) {
                    if (unitEnemy.getHealthRatio() <= 0 || TargetFinder.isHostile(unit, unitEnemy)
                        || !EntityBehaviors.canBeTargeted(unitEnemy) || !targetFilter.canTargetUnit(unitEnemy)) {
                        continue;
                    }
                    potentialTargets.add(unitEnemy);
                }
            }

            // When even the fallback is empty, bloodlust is dropped and null is returned. Callers
            // must treat null as no targets.
            if (potentialTargets.isEmpty()) {
                // nothing left to target
                if (unit.getEffect(EffectType.BLOODLUST) != null) {
                    unit.removeEffect(EffectType.BLOODLUST);
                }
                potentialTargets = null;
            }
        }
        return potentialTargets;
    }

    /**
     * Sets the unit's attack on the target. createAttack's last argument is 3 for walls and -1 for
     * anything else, the same values onAttacked uses.
     */
    @Override
    public void onKilled(BarracksBuilding unit, BuildingView target) {
        unit.setAction(ActionFactory.createAttack(unit, target, null,
            BuildingStats.matchesBuilding(target, BuildingType.WALL) ? 3 : -1));
    }

    /**
     * Returns true for every pair, so the accepts test in findAndAttackTarget never skips a
     * candidate.
     */
    @Override
    public boolean accepts(BuildingView unit, BuildingView other) {
        return true;
    }

    /**
     * Randomizes a target point relative to the building's footprint so units don't all stop at
     * the same spot.
     */
    protected void moveOutOfBuilding(PlayerState2 building, Random rand, Vector3 targetPt) {
        // The footprint is a square of capacity cells centred on the building, shrunk by 0.1 on
        // each side. With x 10, capacity 2 and cellSize 1, minX is 9.1 and maxX is 10.9.
        Vector3 bPos = building.getPosition();
        final float cellSize = building.getWorld().getTileGrid().getCellSize();
        // Footprint bounds, shrunk by 0.1f on each side.
        var minX = bPos.x + 0.1f - building.getCapacity() * cellSize / 2.0f;
        var maxX = bPos.x - 0.1f + building.getCapacity() * cellSize / 2.0f;
        var minY = bPos.z + 0.1f - building.getCapacity() * cellSize / 2.0f;
        var maxY = bPos.z - 0.1f + building.getCapacity() * cellSize / 2.0f;
        float xd = 0f;
        // xd and yd are the signed distances outside the footprint, and zero inside its span. A
        // target x of 12 against maxX 10.9 gives xd 1.1; a target x of 8 against minX 9.1 gives
        // -1.1.
        if (targetPt.x < minX) {
            xd = targetPt.x - minX; //target point from the min X (left) edge
        } else if (targetPt.x > maxX) {
            xd = targetPt.x - maxX; //target point from the max X (right) edge
        }
        float yd = 0f;
        if (targetPt.z < minY) {
            yd = targetPt.z - minY; //target point from the min Y (bottom) edge
        } else if (targetPt.z > maxY) {
            yd = targetPt.z - maxY; //target point from the max Y (top) edge
        }
        // If the point lies within the footprint's span on one axis, pick a random spot along
        // that axis. Otherwise nudge it randomly along one of the axes.
        if (Float.compare(xd, 0.0f) == 0) {
            targetPt.x = rand.nextFloat() * (maxX - minX) + minX;
        } else if (Float.compare(yd, 0.0f) == 0) {
            targetPt.z = rand.nextFloat() * (maxY - minY) + minY;
        } else if (rand.nextBoolean()) {
            // Move left or right
            if (xd > 0.0f) {
                targetPt.x -= rand.nextFloat() * cellSize * 2.0f; //randomize distance
            } else {
                targetPt.x += rand.nextFloat() * cellSize * 2.0f;
            }
        } else {
            // Move up or down
            if (yd > 0.0f) {
                targetPt.z -= rand.nextFloat() * cellSize * 2.0f;
            } else {
                targetPt.z += rand.nextFloat() * cellSize * 2.0f;
            }
        }
    }

    /** Time to do some good ol' fashion tile flooding. */
    static <T extends BuildingView> void markTilesInRange(T building, TileGrid tiles, float range
        , Map<PathNode, T> pathTiles, int attackType) {
        // Marks the tiles from which the building can be attacked.
        final int capacity = building.getCapacity();
        // Both branches start from the footprint's lowest column and row. The melee branch marks
        // straight strips off each side and then the rounded corners.
        if (PathFinder.isMelee(attackType)) {
            final int minX = tiles.worldToColumn(building.getPosition().x - capacity * tiles.getCellSize() / 2.0f);
            final int minY = tiles.worldToRow(building.getPosition().z - capacity * tiles.getCellSize() / 2.0f);

            for (int cellX = 0; cellX < capacity; cellX++) {
                // cellY starts at -1. With minY 10, capacity 3 and range 2, the "above" strip
                // covers rows 11, 10, 9 and the "below" strip covers rows 12, 13, 14.
                for (int cellY = -1; cellY < range; cellY++) {
                    // Tag any position within `range` tiles around the building, even if there is a wall.
                    pathTiles.put(PathFinder.getTileOrNull(tiles, minX + cellX, minY - cellY), building);//above
                    pathTiles.put(PathFinder.getTileOrNull(tiles, minX + cellX, minY + capacity + cellY), building);//below
                    pathTiles.put(PathFinder.getTileOrNull(tiles, minX - cellY, minY + cellX), building);//left
                    pathTiles.put(PathFinder.getTileOrNull(tiles, minX + capacity + cellY, minY + cellX), building);//right
                }
            }

            // Fills each corner with cells inside a quarter circle of radius range. With range 4,
            // the cell at offset (3, 3) has 18 > 16 and is skipped; with range 3, (2, 2) has 8 ≤ 9
            // and is kept.
            final float rangeSq = range * range;
            for (int cellX = 0; cellX < range; cellX++) {
                for (int cellY = 0; cellY < range; cellY++) {
                    if (cellX * cellX + cellY * cellY > rangeSq) {
                        continue;
                    }

                    pathTiles.put(PathFinder.getTileOrNull(tiles, minX - cellX, minY - cellY), building);
                    pathTiles.put(PathFinder.getTileOrNull(tiles, minX + capacity + cellX, minY - cellY), building);
                    pathTiles.put(PathFinder.getTileOrNull(tiles, minX - cellX, minY + capacity + cellY), building);
                    pathTiles.put(PathFinder.getTileOrNull(tiles, minX + capacity + cellX, minY + capacity + cellY), building);
                }
            }
        } else {
            // Non-melee units mark a ring around the footprint widened by shift = attackType - 1.
            // The ring reaches out range - attackType / 2 rows. With attackType 2, capacity 2 and
            // range 3, the ring spans columns minX-1 to minX+1 and rows minY-2 to minY-4 above.
            final int minX = tiles.worldToColumn(building.getPosition().x - capacity * tiles.getCellSize() / 2.0f);
            final int minY = tiles.worldToRow(building.getPosition().z - capacity * tiles.getCellSize() / 2.0f);

            int maxRange = attackType / 2;
            int shift = attackType - 1;
            int length = capacity + shift;
            for (int edge = 0; edge < length; edge++) {
                for (int extended = 0; extended <= range - maxRange; extended++) {
                    pathTiles.put(PathFinder.getTileAt(tiles, minX + edge - shift, minY - extended - shift - 1), building);// above
                    pathTiles.put(PathFinder.getTileAt(tiles, minX + edge - shift, minY + length + extended - 1), building);// below
                    pathTiles.put(PathFinder.getTileAt(tiles, minX - extended - shift - 1, minY + edge - shift), building);// left
                    pathTiles.put(PathFinder.getTileAt(tiles, minX + length + extended - 1, minY + edge - shift), building);//right side
                }
            }
        }
        // Tiles off the grid can come back as null keys. A HashMap holds at most one null key, and
        // removing it keeps null out of the set given to findPath.
        pathTiles.remove(null);
    }


    /** Time to do some good ol' fashion tile flooding, for attack type 0. */
    static <T extends BuildingView> void markTilesInRange(T building, TileGrid tiles, float range
        , Map<PathNode, T> pathTiles) {
            // Uses attack type 0, the same value findAndAttackTarget tests before sliding the end
            // point along an edge.
            markTilesInRange(building, tiles, range, pathTiles, 0);
    }

    /**
     * Only the current action is inspected, or the first entry of a sequence. A moving unit
     * searches again without posting events. A unit attacking a wall gets its remaining shots cut
     * to 1.
     */
    @Override
    public void onBuildingHit(BarracksBuilding unit, PlayerState2 building) {
        // A moving unit re-evaluates its target; an attack on a wall is limited to one more shot.
        final SimAction currentAction = unit.getCurrentAction();
        if (currentAction != null) {
            SimAction actionToUse = currentAction;
            if (currentAction instanceof ActionSequence) {
                Array<SimAction> actions = ((ActionSequence) currentAction).getActions();
                if (actions.size > 0) {
                    actionToUse = actions.get(0);
                }
            }
            if (actionToUse instanceof SteeringBehavior) {
                unit.setIdle(false);
                findAndAttackTarget(unit, false);
            } else if (actionToUse instanceof AttackBehavior) {
                AttackBehavior attack = (AttackBehavior) actionToUse;
                BuildingView attackTarget = attack.getTargetEntity();
                if (attackTarget != null && attackTarget instanceof PlayerState2
                    && ((PlayerState2) attackTarget).getState() == BuildingType.WALL) {
                    attack.setRemainingShots(1);
                }
            }
        }
    }

    /**
     * Units are BarracksBuilding instances, so this is true only for an attack aimed at a unit.
     */
    private boolean isTargetingUnit(SimAction<?> action) {
        return action instanceof AttackBehavior && ((AttackBehavior) action).getTargetEntity() instanceof BarracksBuilding;
    }

    /**
     * Retaliation needs a unit attacker that the unit's own target layer can hit, and no BLOODLUST
     * on the unit.
     */
    @Override
    public void onAttacked(BarracksBuilding unit, BuildingView attacker) {
        // Retaliate against a unit attacker unless enraged or already busy attacking a unit.

        if (!(attacker instanceof BarracksBuilding) ||
            !unit.getTargetLayer().canTargetUnit((BarracksBuilding) attacker) ||
            unit.hasEffect(EffectType.BLOODLUST)) {
            return;
        }
        boolean currentTargetIsUnit = false;
        int nonTurnActions = 0;
        // The scan stops at the first attack on a unit and counts the non-turn actions seen before
        // it. [turn, attack-unit] gives 0 and returns early; [move, attack-unit] gives 1 and goes
        // on. The inner break leaves only the nested loop, so the check after it ends the outer
        // loop.
        for (SimAction action : unit.getActions()) {
            if (action instanceof ActionSequence) {
                for (SimAction nestedAction : ((ActionSequence<?>) action).getActions()) {
                    if (isTargetingUnit(nestedAction)) {
                        currentTargetIsUnit = true;
                        break;
                    }
                    if (nestedAction instanceof AngleTurner) {
                        continue;
                    }
                    nonTurnActions++;
                }
            } else {
                if (isTargetingUnit(action)) {
                    currentTargetIsUnit = true;
                    break;
                }
                if (action instanceof AngleTurner) {
                    continue;
                }
                nonTurnActions++;
            }
            if (currentTargetIsUnit) {
                break;
            }
        }
        // Already attacking a unit with nothing else queued.
        if (currentTargetIsUnit && nonTurnActions == 0) {
            return;
        }

        Battle world = unit.getWorld();
        // Don't retaliate while preferred buildings remain.
        if (targetPriority != TargetPriority.NONE) {
            boolean hasPreferredTarget = false;
            for (PlayerState2 painter : world.getBuildings()) {
                if (painter.getHealthRatio() <= 0) {
                    continue;
                }
                if (targetPriority.containsBuilding(painter.getState())) {
                    hasPreferredTarget = true;
                    break;
                }
            }
            // If anything is left, don't leave your posts.
            if (hasPreferredTarget) {
                return;
            }
        }

        BarracksBuilding unitAttacker = (BarracksBuilding) attacker;

        // Same range and seek distance as in findAndAttackTarget: a range of 2 gives seekDistSq
        // 100.
        final float range = unit.getCooldown();
        // seek distance is five times the unit's range
        final float seekDist = 5.0f * range;

        // Find a path to a tile from which the attacker can be hit.
        PathFinder pathFinder = PathFinder.getInstance();
        Map<PathNode, BuildingView> pathTiles = new HashMap<>();
        TileGrid tiles = unit.getWorld().getTileGrid();
        int attackType = UnitStats.getSize(unit.getUnitType());

        // Floods the attack tiles around the attacker, using the attacker's capacity as its
        // footprint.
        markTilesInRange(attacker, tiles, range, pathTiles, attackType);
        PathNode closestTile = pathFinder.findPath(world, unit, pathTiles.keySet());


        ActionSequence newPathAction = null;
        final float seekDistSq = seekDist * seekDist;
        if (closestTile != null) {
            BuildingView targetBld = pathTiles.get(closestTile);
            // Sets a default chase path toward the attacker. The wall checks below may replace it
            // with a wall attack or a shortened walk.
            newPathAction = TargetChaser.buildPathActions(unit, closestTile, unitAttacker);

            // Check whether a wall is in the way.
            PathNode firstStep = pathFinder.findWaypoint(closestTile, attackType);
            if (firstStep != null) {
                if (PathFinder.isMelee(attackType)) {
                    // Once melee units are next to a blocking wall, they just attack it.
                    if (distanceSquaredTo(unit.getPosition(), firstStep) < seekDistSq) {
                        PlayerState2 tower = pathFinder.findWallToBreak(firstStep, unit.getWorld(), attackType,
                            targetBld.getPosition(), true);
                        if (tower != null) {
                            AttackBehavior<BarracksBuilding> towerAttack
                                = ActionFactory.createAttack(unit, tower, null, 3);
                            newPathAction = ActionFactory.createSequence(unit);
                            newPathAction.push(towerAttack);
                        }
                    } else {
                        // Remove actions from full path, except last range tiles.
                        ActionSequence path = PathFinder.getPathFor(unit, firstStep);
                        Array<SimAction> pathActions = path.getActions();
                        // As in findAndAttackTarget, ceil(range) - 1 trailing actions are removed
                        // so the walk stops short of the wall.
                        for (int i = 1; i < range; i++) {
                            if (pathActions.size > 0) {
                                pathActions.removeIndex(pathActions.size - 1);
                            }
                        }
                        newPathAction = path;
                    }
                } else {
                    // Ranged units check the node after the waypoint, with the same stone golem
                    // and range rules as in findAndAttackTarget.
                    PlayerState2 wallToBreak = pathFinder.findWallToBreak(firstStep.next, unit.getWorld(), attackType,
                        targetBld.getPosition(), true);

                    boolean targetTowerBlocked;
                    if (unit.getUnitType() == UnitType.STONE_GOLEM) {
                        targetTowerBlocked = EntityBehaviors.isCellBlocked(tiles, unit, firstStep.next);
                    } else {
                        targetTowerBlocked = EntityBehaviors.distanceToBounds(unit.getPosition(), wallToBreak) <= unit.getCooldown();
                    }
                    if (targetTowerBlocked) {
                        if (wallToBreak != null) {
                            AttackBehavior<BarracksBuilding> wallBreakAction
                                = ActionFactory.createAttack(unit, wallToBreak, null, 3);
                            newPathAction = ActionFactory.createSequence(unit);
                            newPathAction.push(wallBreakAction);
                        }
                    } else {
                        // Walk along the path, stopping range tiles short.
                        ActionSequence path = PathFinder.getPathFor(unit, firstStep);
                        Array<SimAction> pathActions = path.getActions();
                        for (int i = 1; i < range; i++) {
                            if (pathActions.size > 0) {
                                pathActions.removeIndex(pathActions.size - 1);
                            }
                        }
                        newPathAction = path;
                    }
                }
            } else {
                newPathAction = TargetChaser.buildPathActions(unit, closestTile, unitAttacker);
            }
        }
        // The new plan replaces the current one unless the unit is already on a unit and the
        // attacker is beyond seekDist. With seekDistSq 100, an attacker 8 away (64) wins.
        // BLOODLUST is applied afterward even when no new plan was set.
        if (newPathAction != null && (!currentTargetIsUnit ||
            distanceSquared(unit.getPosition(), attacker.getPosition()) <= seekDistSq)) {
            // Attack the attacker at the end of the path.
            AttackBehavior<BarracksBuilding> attack = ActionFactory.createAttack(unit, attacker, null, -1);
            newPathAction.getActions().add(attack);
            unit.setIdle(false);
            unit.setActionSequence(newPathAction);
        }
        // Enrage the unit against its attacker.
        EffectFactory.apply(attacker, unit, EffectType.BLOODLUST, 0, MainGame.getStartTime(), -1);
    }

    private static float distanceBetweenBounds(BuildingView unit, BuildingView other) {
        return EntityBehaviors.distanceBetweenBounds(unit, other);
    }

    private static float distanceSquaredTo(Vector3 pos, PathNode node) {
        return EntityBehaviors.distanceSquaredTo(pos, node);
    }

    /**
     * Measures on the ground plane only, using x and z and ignoring y. (0,0,0) to (3,5,4) gives 9
     * + 16 = 25.
     */
    private static float distanceSquared(Vector3 a, Vector3 b) {
        float dx = a.x - b.x;
        float dy = a.z - b.z;
        return dx * dx + dy * dy;
    }

    /**
     * The hit target is ignored; the hit unit reacts to the attacker as if it had been attacked
     * itself.
     */
    @Override
    public void onAttackHit(BarracksBuilding unit, BarracksBuilding target, BuildingView attacker) {
        onAttacked(unit, attacker);
    }

    /**
     * If the unit is already attacking this target, its remaining shots are set to 0.
     */
    @Override
    public void onTargetFound(BarracksBuilding unit, BarracksBuilding target) {
        SimAction<?> action = unit.getCurrentAction();
        if (action != null && action instanceof AttackBehavior) {
            AttackBehavior attack = (AttackBehavior) action;
            if (attack.getTargetEntity() == target) {
                attack.setRemainingShots(0);
            }
        }
    }

    @Override
    public void onAttackStarted(BarracksBuilding attacker, BarracksBuilding target, boolean melee) {
        // Intentionally Left Blank
    }

    /**
     * No blocker lets any position pass for this AI.
     */
    @Override
    public boolean isPassable(TimedBuilding blocker, Vector3 position) {
        return false;
    }

    /**
     * Debug logging hook; currently does nothing.
     */
    private void logInfo(BarracksBuilding unit, String format, Object... args) {
    }
}
