package com.prirevik.greedforglory.ai;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.ability.EffectFactory;
import com.prirevik.greedforglory.ability.PathFinder;
import com.prirevik.greedforglory.game.PathNode;
import com.prirevik.greedforglory.game.TargetFinder;
import com.prirevik.greedforglory.game.TileGrid;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.effect.EffectApplier;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventFactory;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.GeometryPools;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * AI for a world worm.
 */
public class WorldWormAi extends UnitAI {
    /**
     * Attack reach in world units, read once per instance; the search radius, the in-range test
     * and the tile ring all scale from it.
     */
    private float range = UnitStats.getRange(UnitType.WORLD_WORM);
    
    public WorldWormAi() {
        super(UnitType.WORLD_WORM);
    }

    @Override
    public void onAttacked(BarracksBuilding me, BuildingView attacker) {

    }

    /**
     * Picks one target per call. A target already in reach is attacked at once; otherwise the worm
     * paths to a tile near a building and, when a wall blocks the path, turns on the wall first.
     */
    @Override
    protected void findAndAttackTarget(BarracksBuilding me, boolean broadcastMessages) {
        // A feared worm does not pick targets at all.
        if (me.getEffect(EffectType.FEAR) != null) {
            return;
        }
        
        // Gather up a list of things to attack.
        List<BuildingView> playerTargets = new LinkedList<BuildingView>();
        
        // A remembered next target comes first
        if (me.hasEffect(EffectType.NEXT_TARGET)) {
            // The remembered target is used only while it still has health and is not
            // untargetable; otherwise the effect stays in place and the scan below runs.
            BuildingView nextTarg = me.getEffect(EffectType.NEXT_TARGET).getTarget();
            if (nextTarg.getHealthRatio() > 0 && !nextTarg.hasEffect(EffectType.UNTARGETABLE)) {
                playerTargets.add(nextTarg);
                me.removeEffect(EffectType.NEXT_TARGET);
            }
        }
        // Scan for preferred buildings
        if (playerTargets.isEmpty()) {
            logAi(me, "[info] AI: %s[%d] trying to find target", me.describe(), me.getStartTime());
            for (PlayerState2 item : me.getWorld().getBuildings()) {
                if (item.getHealthRatio() <= 0) {
                    continue;
                }

                // Preferred buildings win outright; when any is found, the fallback scans below
                // are skipped.
                if (targetPriority.containsBuilding(item.getState())) {
                    playerTargets.add(item);
                }
            }

            // Nothing preferred was found, so take anything else.
            if (playerTargets.isEmpty()) {
                for (PlayerState2 item : me.getWorld().getBuildings()) {
                    // In the fallback, walls are never direct targets; they are only attacked when
                    // a path runs into them.
                    if (item.getHealthRatio() <= 0 || item.getState() == BuildingType.WALL) {
                        continue;
                    }

                    playerTargets.add(item);
                }

                // Scan the units in the world
                for (BarracksBuilding item : me.getWorld().getUnits()) {
                    // Units are added only when isHostile is false for them.
                    if (item.getHealthRatio() <= 0 || TargetFinder.isHostile(me, item)) {
                        continue;
                    }

                    playerTargets.add(item);
                }

                // Scan the owner's units
                for (BarracksBuilding otherUnit : me.getOwner().getUnits()) {
                    if (otherUnit.getHealthRatio() <= 0 || TargetFinder.isHostile(me, otherUnit)) {
                        continue;
                    }

                    playerTargets.add(otherUnit);
                }
                
            }

            // Nothing to attack means no action is queued this call.
            if (playerTargets.isEmpty()) {
                return;
            }
        }
        
        // These two values are not read below.
        final float searchRadius = range * 5;
        final float searchRadiusSquared = searchRadius * searchRadius;
        
        // Find the closest accepted target that is already in range
        BuildingView closestNonResearchTarget = null;
        float closestNonResearchDist = Float.MAX_VALUE;
        TileGrid grid = me.getWorld().getTileGrid();

        for (BuildingView pItem : playerTargets) {
            // Skip anything that isn't a valid target.
            if (!accepts((BuildingView) me, pItem)) {
                continue;
            }
            float distanceToPlayers = EntityBehaviors.distanceBetweenBounds(me, pItem);

            // The running minimum also drops for targets out of reach, so a later in-range target
            // must be nearer than every earlier candidate to replace the pick. Ties go to the
            // later target.
            if (distanceToPlayers <= closestNonResearchDist) {
                // Okay, this is our closest target.  So far.
                if (distanceToPlayers <= range) {
                    closestNonResearchDist = distanceToPlayers;
                    closestNonResearchTarget = pItem;
                } else {
                    closestNonResearchDist = distanceToPlayers;
                }
            }
        }

        int levelIndex = UnitStats.getLevelIndex(me.getUnitType());
        
        // If we're in range of something, attack it, and move on
        if (closestNonResearchTarget != null) {
            logAi(me, "[info] AI: %s[%d] found target in Range! %s, %s", me.describe(), me.getStartTime(), 
                    closestNonResearchTarget.describe(), closestNonResearchTarget.getStartTime());
            // The attack is queued only if the check passes; otherwise nothing happens this call
            // and no path is sought.
            if (EntityBehaviors.checkAttack(me, closestNonResearchTarget,
                    UnitStats.getAttackDistance(me.getUnitType())).isAllowed()) {
                me.addAction(EffectFactory.createAttack(me, closestNonResearchTarget, null, -1));

                if (broadcastMessages && closestNonResearchTarget instanceof PlayerState2) {
                    EventBus.post(EventFactory.createEntityEvent(((PlayerState2) closestNonResearchTarget)));
                }
            }
        } else {
            // Record all the tiles surrounding the non-unit targets
            Map<PathNode, BuildingView> attackTiles = new HashMap<PathNode, BuildingView>();
            for (BuildingView pItem : playerTargets) {
                // Units are left out of the tile map, so pathing only ever heads for buildings.
                if (!(pItem instanceof BarracksBuilding)) {
                    // Ring width is range - 1 tiles, e.g. range 3 marks 2 rows of tiles round the
                    // footprint.
                    markTilesAround(pItem, grid, range - 1, attackTiles, false);
                }
            }

            // Nothing in range, so look for a path to one of those tiles
            PathFinder pathFinder = PathFinder.getInstance();
            PathNode path = pathFinder.findPath(me.getWorld(), me, attackTiles.keySet());

            if (path != null) {
                BuildingView intendedTarget = attackTiles.get(path);

                // Applies only when the path is exactly two nodes long: if the first node already
                // lies within range - 1 of the target, the path ends there.
                if (path.next != null && path.nodeAi != null && path.nodeAi.next == null) {
                    // Pooled vector, returned below once the distance check is done.
                    Vector3 wormPosition = GeometryPools.obtainVector();
                    wormPosition.set(path.nodeAi.worldX, 0, path.nodeAi.worldY);

                    // Step back one node if that one is already close enough to the target
                    if (EntityBehaviors.distanceToBounds(wormPosition, intendedTarget) <= range - 1) {
                        path = path.nodeAi;
                    }

                    GeometryPools.freeVector(wormPosition);
                }

                // Set this as the current target.
                me.removeEffect(EffectType.CURRENT_TARGET);
                EffectApplier.apply(intendedTarget, me, EffectType.CURRENT_TARGET, 0, MainGame.getStartTime(), -1L);

                // See if we hit a wall
                final PathNode lookAhead = pathFinder.findWallTile(path);

                if (lookAhead != null) {
                    logAi(me, "[info] AI: %s[%d] targeting wall at tile: %d,%d",
                            me.describe(), me.getStartTime(),
                            lookAhead.gridX, lookAhead.gridY);
                    PlayerState2 toAttack = pathFinder.findWallToAttack(lookAhead.next, me.getWorld(), levelIndex,
                            intendedTarget.getPosition(), true);

                    // See if we're close to the wall, and if so, attack it!
                    if (toAttack == null) {
                        return;
                    }
                    if (EntityBehaviors.distanceToBounds(me.getPosition(), toAttack) <= me.getAttackRange()) {
                        if (toAttack != null) {
                            // Wall attacks are queued with 3 where direct attacks pass -1.
                            me.addAction(EffectFactory.createAttack(me, toAttack, null, 3));

                            if (broadcastMessages) {
                                EventBus.post(EventFactory.createEntityEvent(toAttack));
                            }
                        }
                    } else {
                        EntityBehaviors.beginAttack(me, toAttack,
                                grid.columnToWorldX(lookAhead.gridX), grid.rowToWorldZ(lookAhead.gridY));

                        if (toAttack != null && broadcastMessages) {
                            EventBus.post(EventFactory.createEntityEvent(toAttack));
                        }
                    }
                } else {
                    logAi(me, "[info] AI: %s[%d] targeting %s[%s] at tile: %d,%d",
                            me.describe(), me.getStartTime(),
                            intendedTarget.describe(), intendedTarget.getStartTime(),
                            path.gridX, path.gridY);
                    // Calculate where this tile is in world coordinates and move to it!
                    if (intendedTarget instanceof PlayerState2) {
                        // Target point is the tile position shifted by one cell size on both axes.
                        EntityBehaviors.beginAttack(me, intendedTarget,
                                grid.columnToWorldX(path.gridX) + grid.getCellSize(),
                                grid.rowToWorldZ(path.gridY) + grid.getCellSize());
                    }
                }
            }
        }
    }

    /**
     * Mark all the tiles surrounding the given "bbox" with the source that the tile links to
     *
     * @param source The piece of information to store as the value for this tile
     * @param distanceFromBoundingBox How far, in tiles, from the bounding box to place checker tiles
     * @param markedTiles The tile-map to mark.
     * @param excludeWalls Whether tiles holding a wall are left unmarked
     */
    private static <T extends BuildingView> void markTilesAround(T source,
                                                                TileGrid tileGrid,
                                                                float distanceFromBoundingBox,
                                                                Map<PathNode, T> markedTiles,
                                                                boolean excludeWalls) {
        // Footprint edge length in tiles; the ring is drawn around a square of this size centred
        // on the position.
        int realCapacity = source.getCapacity();
        // Calculate what the upper-left corner of this bbox is
        // And let's convert that corner to a tile grid-id
        float cornerWorldX = source.getPosition().x - (tileGrid.getCellSize() * realCapacity / 2.0f);
        float cornerWorldZ = source.getPosition().z - (tileGrid.getCellSize() * realCapacity / 2.0f);

        int z = tileGrid.worldToColumn(cornerWorldX);
        int x = tileGrid.worldToRow(cornerWorldZ);
        // One more than the footprint, so each side pass also reaches a corner tile.
        int adjustedCapacity = realCapacity + 1;

        for (int i = 0; i < adjustedCapacity; ++i) {
            // j runs 0 up to distanceFromBoundingBox - 1, so a fractional distance is rounded
            // down.
            for (int j = 0; j <= distanceFromBoundingBox - 1; ++j) {
                PathNode check1 = tileGrid.getTile(z + i - 1, x - j - 1);
                if (!excludeWalls || !BuildingStats.matchesBuilding(check1.entityA, BuildingType.WALL)) {
                    // Later puts overwrite earlier ones, so a tile shared by two targets maps to
                    // the last one marked.
                    markedTiles.put(check1, source);
                }

                PathNode check2 = tileGrid.getTile(z + i - 1, (x + adjustedCapacity) + j - 1);
                if (!excludeWalls || !BuildingStats.matchesBuilding(check2.entityA, BuildingType.WALL)) {
                    markedTiles.put(check2, source);
                }

                PathNode check3 = tileGrid.getTile(z - j - 1, x + i - 1);
                if (!excludeWalls || !BuildingStats.matchesBuilding(check3.entityA, BuildingType.WALL)) {
                    markedTiles.put(check3, source);
                }

                PathNode check4 = tileGrid.getTile((z + adjustedCapacity) + j - 1, x + i - 1);
                if (!excludeWalls || !BuildingStats.matchesBuilding(check4.entityA, BuildingType.WALL)) {
                    markedTiles.put(check4, source);
                }
            }
        }

        // Finally, we COULD have marked a NULL node.  So make sure we remove that.
        markedTiles.remove(null);
    }
    
    private void logAi(BarracksBuilding me, String message, Object ... args) {
    }
}
