/*
 * Runs A* searches over a battle's TileGrid to route a unit, then turns the resulting PathNode
 * parent chain into an ActionSequence of movement actions. findPathWithCosts searches toward any
 * node in a goal set, and findEndNode searches toward the single node under a world point. Both
 * reset this instance's open set, closed set, frontier and cached unit flags, then expand eight
 * neighbours per polled node. Size-0 units walk corner nodes through relaxEdge, and larger units
 * walk tiles through relaxTile, which charges wall, blocked and extra costs. Search results are
 * written into the grid's PathNode fields, so a later search overwrites the parent, cost and wall
 * data of every node it reaches. The waypoint helpers and findWallToBreak read that chain back to
 * pick the wall a unit should attack.
 */
package com.prirevik.greedforglory.ability;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.IdentityMap;
import com.prirevik.greedforglory.GameLog;
import com.prirevik.greedforglory.ai.EntityBehaviors;
import com.prirevik.greedforglory.game.PathNode;
import com.prirevik.greedforglory.game.TileGrid;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.UnitType;

import java.util.Map;
import java.util.PriorityQueue;
import java.util.Random;
import java.util.Set;

/**
 * Utility class used to calculate paths for units inside the {@link Battle}. A
 * thread-local instance can be retrieved using
 * {@link PathFinder#getInstance()}.
 */
public class PathFinder
{
    /** An instance used exclusively by the current thread */
    private static final ThreadLocal<PathFinder> INSTANCE = new ThreadLocalPool();

    /**
     * Get an instance used exclusively by the current thread
     * 
     * @return The thread-local instance
     */
    public static PathFinder getInstance()
    {
        return INSTANCE.get();
    }

    // A lookup from PathNode to PathNode that has already been tested
    private final IdentityMap<PathNode, PathNode> closedSet = new IdentityMap<PathNode, PathNode>();
    // A lookup from PathNode to PathNode that is currently being tested
    private final IdentityMap<PathNode, PathNode> openSet = new IdentityMap<PathNode, PathNode>();
    // An ordered list of PathNodes that are currently being tested
    private final PriorityQueue<PathNode> frontier = new PriorityQueue<PathNode>();

    // Used to evaluate the heuristic when searching for a path
    private PathNode goalNode;

    // The node that is currently being expanded
    private PathNode currentNode;

    // The goal last reached from the start tile; guides the heuristic
    // when no single goal node is known
    private PathNode startNode;

    // Cache the type of unit we're finding a path for so that we
    // can make decisions about flying/ground/etc
    private UnitType unitType;

    /**
     * Price of an orthogonal step through a wall the unit cannot pass. Each search resets it to 5,
     * and a passable wall in relaxTile costs half of it.
     */
    private float wallCost;

    /**
     * Cached canFly result for the unit being routed, read by isPassable.
     */
    private boolean flying;
    /**
     * Cached isBlockedByWalls result: when true, even a flying unit is stopped by walls carrying
     * LIGHTWALL unless it is a CLOUD_MONK.
     */
    private boolean wallBlocked;
    /**
     * Starts true and no method here reassigns it, so findWallToBreak overrides its randomSide
     * argument to true.
     */
    private boolean preferWallSide = true;

    /**
     * Per-node surcharge for the current search, added on top of terrain cost in both relax
     * methods; null means no surcharges.
     */
    private Map<PathNode, Float> extraCosts;

    /**
     * Package-private; callers get a per-thread instance through getInstance because each search
     * mutates the fields above.
     */
    PathFinder()
    {
    }

    /**
     * Finds a path to one of the given destinations. Returns a reference to the
     * last PathNode in the path if a path was found, or null if no path was found
     * 
     * @param battle The Battle that contains the Entities that are needed to
     *        find the path
     * @param unit The unit that is seeking a path
     * @param goals The destinations that the unit is trying to get to
     * @return The last PathNode in the found path if a path was found, or null
     *         if no path was found.
     */
    public PathNode findPath( Battle battle, BarracksBuilding unit, final Set<PathNode> goals )
    {
        // Same search with no extra node costs.
        return findPathWithCosts(battle, unit, goals, null);
    }

    /**
     * Finds a path to one of the given destinations. Returns a reference to the
     * last PathNode in the path if a path was found, or null if no path was found
     * 
     * @param battle The Battle that contains the Entities that are needed to
     *        find the path
     * @param unit The unit that is seeking a path
     * @param goals The destinations that the unit is trying to get to
     * @param costs Extra costs for passing through nodes
     * @return The last PathNode in the found path if a path was found, or null
     *         if no path was found.
     */
    public PathNode findPathWithCosts( Battle battle, BarracksBuilding unit, final Set<PathNode> goals, Map<PathNode, Float> costs )
    {
        // With no single goal node, the relax methods fall back to the startNode heuristic, or to
        // zero when that is null as well.
        this.goalNode = null;

        // Only the bookkeeping collections are reset; PathNode objects keep stale gCost and parent
        // values until a relax step rewrites them.
        closedSet.clear();
        openSet.clear();
        frontier.clear();

        // Cached once per search so isPassable needs no unit reference while expanding nodes.
        flying = canFly(unit);
        wallBlocked = isBlockedByWalls(unit);
        unitType = unit.getUnitType();

        // Initially, we will assume that walls cost 5x as much to move through.
        this.wallCost = 5.0f;

        // Size selects the expansion: size 0 walks corner nodes with relaxEdge, and every other
        // size walks tiles with relaxTile using the size as its footprint.
        final int unitSize = UnitStats.getSize(unit.getUnitType());
        TileGrid tileGrid = battle.getTileGrid();
        

        // firstNode keeps the start tile so the reached goal can be stored on it after currentNode
        // has moved on.
        PathNode firstNode = currentNode = this.getTileForUnit(tileGrid, unitSize, unit.getPosition().x, unit.getPosition().z);
        if ( currentNode == null )
        {
           return null; 
        }
        extraCosts = costs;
        // Uses the goal that a search from this tile last reached as the heuristic target, so
        // nodes near that earlier goal are polled first; null on a tile's first search.
        startNode = currentNode.lastGoal;
        // The start is the only node in the frontier, so a zero heuristic does not affect
        // ordering.
        currentNode.gCost = 0f;
        currentNode.hCost = 0f;
        currentNode.parent = null;
        currentNode.breaksWall = false;
        currentNode.wallTile = null;

        openSet.put(currentNode, currentNode);
        frontier.add(currentNode);

        while (openSet.size > 0)
        {
            // PriorityQueue.poll returns the head by PathNode's natural ordering.
            currentNode = frontier.poll();

            // Goals are tested when a node is polled, not when it is first reached, so the
            // returned node carries the parent chain held when it reached the head.
            if (goals.contains(currentNode))
            {
                // Remember which goal was reached from the start tile
                firstNode.lastGoal = currentNode;
                return currentNode;
            }

            // Moved to the closed set before expansion; relax methods can still reopen it if they
            // find a cheaper g.
            openSet.remove(currentNode);
            closedSet.put(currentNode, currentNode);

            // Orthogonal steps cost 1 and diagonal steps cost DIAGONAL_COST (about 1.414) before
            // the relax method applies wall and occupancy penalties.
            if (isMelee(unitSize))
            {

                relaxEdge(tileGrid, currentNode.gridX - 1, currentNode.gridY, 1.0f);
                relaxEdge(tileGrid, currentNode.gridX + 1, currentNode.gridY, 1.0f);
                relaxEdge(tileGrid, currentNode.gridX, currentNode.gridY - 1, 1.0f);
                relaxEdge(tileGrid, currentNode.gridX, currentNode.gridY + 1, 1.0f);
                relaxEdge(tileGrid, currentNode.gridX - 1, currentNode.gridY - 1, DIAGONAL_COST);
                relaxEdge(tileGrid, currentNode.gridX - 1, currentNode.gridY + 1, DIAGONAL_COST);
                relaxEdge(tileGrid, currentNode.gridX + 1, currentNode.gridY - 1, DIAGONAL_COST);
                relaxEdge(tileGrid, currentNode.gridX + 1, currentNode.gridY + 1, DIAGONAL_COST);

            }
            else
            {

                relaxTile(tileGrid, currentNode.gridX - 1, currentNode.gridY, 1.0f, unitSize);
                relaxTile(tileGrid, currentNode.gridX + 1, currentNode.gridY, 1.0f, unitSize);
                relaxTile(tileGrid, currentNode.gridX, currentNode.gridY - 1, 1.0f, unitSize);
                relaxTile(tileGrid, currentNode.gridX, currentNode.gridY + 1, 1.0f, unitSize);
                relaxTile(tileGrid, currentNode.gridX - 1, currentNode.gridY - 1, DIAGONAL_COST, unitSize);
                relaxTile(tileGrid, currentNode.gridX - 1, currentNode.gridY + 1, DIAGONAL_COST, unitSize);
                relaxTile(tileGrid, currentNode.gridX + 1, currentNode.gridY - 1, DIAGONAL_COST, unitSize);
                relaxTile(tileGrid, currentNode.gridX + 1, currentNode.gridY + 1, DIAGONAL_COST, unitSize);

            }

        }

        // The open set emptied without polling a goal, so no goal is reachable from the start.
        return null;
    }

    /**
     * Finds a path for the unit to the tile at the given world position.
     * 
     * @return An ActionSequence describing the path, or null if no path was
     *         found
     */
    public ActionSequence<BarracksBuilding> getPathTo( Battle battle, BarracksBuilding unit, float x, float z )
    {
        // Same result as getPathToEndpoint except no final move to the exact point is appended.
        PathNode endNode = findEndNode(battle, unit, x, z);

        return endNode == null ? null : getPathFor(unit, endNode);
    }

    /**
     * Finds a path for the unit to the given world position, ending exactly at
     * that position.
     * 
     * @return An ActionSequence describing the path, or null if no path was
     *         found
     */
    public ActionSequence<BarracksBuilding> getPathToEndpoint( Battle battle, BarracksBuilding unit, float x, float z )
    {
        PathNode endNode = findEndNode(battle, unit, x, z);

        // The static getPathToPoint appends a last steering move when the end node does not
        // already sit at (x, z).
        return endNode == null ? null : getPathToPoint(unit, endNode, x, z);
    }

    /**
     * A* toward the one node under (x, z). It returns that same goal node with its parent chain
     * filled in, or null when the target or unit lies off the grid or nothing is reachable. Unlike
     * findPathWithCosts, it does not record lastGoal.
     */
    public PathNode findEndNode( Battle battle, BarracksBuilding unit, float x, float z )
    {
        closedSet.clear();
        openSet.clear();
        frontier.clear();

        flying = canFly(unit);
        wallBlocked = isBlockedByWalls(unit);
        unitType = unit.getUnitType();

        // Initially, we will assume that walls cost 5x as much to move through.
        this.wallCost = 5.0f;

        final int unitSize = UnitStats.getSize(unit.getUnitType());
        TileGrid tileGrid = battle.getTileGrid();

        // The goal is resolved before the start, so an off-grid target returns before any node is
        // touched.
        goalNode = getTileForUnit(tileGrid, unitSize, x, z);
        // Clears state left by an earlier findPathWithCosts so its cost map and remembered goal do
        // not leak into this search.
        extraCosts = null;
        startNode = null;
        if ( goalNode == null )
        {
            return null;
        }
        
        currentNode = this.getTileForUnit(tileGrid, unitSize, unit.getPosition().x, unit.getPosition().z);
        if ( currentNode == null )
        {
            return null;
        }

        currentNode.gCost = 0f;
        // Unscaled distance on the start node only; it is alone in the frontier, so the missing
        // DISTANCE_MULTIPLIER does not change ordering.
        currentNode.hCost = distance(currentNode.gridX, currentNode.gridY, goalNode.gridX, goalNode.gridY);
        currentNode.breaksWall = false;
        currentNode.wallTile = null;
        currentNode.parent = null;
        openSet.put(currentNode, currentNode);
        frontier.add(currentNode);

        while (openSet.size > 0)
        {
            currentNode = frontier.poll();

            // Identity comparison, since goalNode and the polled node both come from the same
            // grid.
            if (currentNode == goalNode)
            {
                return goalNode;
            }

            openSet.remove(currentNode);
            closedSet.put(currentNode, currentNode);

            if (isMelee(unitSize))
            {

                relaxEdge(tileGrid, currentNode.gridX - 1, currentNode.gridY, 1.0f);
                relaxEdge(tileGrid, currentNode.gridX + 1, currentNode.gridY, 1.0f);
                relaxEdge(tileGrid, currentNode.gridX, currentNode.gridY - 1, 1.0f);
                relaxEdge(tileGrid, currentNode.gridX, currentNode.gridY + 1, 1.0f);
                relaxEdge(tileGrid, currentNode.gridX - 1, currentNode.gridY - 1, DIAGONAL_COST);
                relaxEdge(tileGrid, currentNode.gridX - 1, currentNode.gridY + 1, DIAGONAL_COST);
                relaxEdge(tileGrid, currentNode.gridX + 1, currentNode.gridY - 1, DIAGONAL_COST);
                relaxEdge(tileGrid, currentNode.gridX + 1, currentNode.gridY + 1, DIAGONAL_COST);

            }
            else
            {

                relaxTile(tileGrid, currentNode.gridX - 1, currentNode.gridY, 1.0f, unitSize);
                relaxTile(tileGrid, currentNode.gridX + 1, currentNode.gridY, 1.0f, unitSize);
                relaxTile(tileGrid, currentNode.gridX, currentNode.gridY - 1, 1.0f, unitSize);
                relaxTile(tileGrid, currentNode.gridX, currentNode.gridY + 1, 1.0f, unitSize);
                relaxTile(tileGrid, currentNode.gridX - 1, currentNode.gridY - 1, DIAGONAL_COST, unitSize);
                relaxTile(tileGrid, currentNode.gridX - 1, currentNode.gridY + 1, DIAGONAL_COST, unitSize);
                relaxTile(tileGrid, currentNode.gridX + 1, currentNode.gridY - 1, DIAGONAL_COST, unitSize);
                relaxTile(tileGrid, currentNode.gridX + 1, currentNode.gridY + 1, DIAGONAL_COST, unitSize);

            }

        }
        return null;
    }

    /**
     * Determine if a unit can travel over walls
     * 
     * @return True if the unit can travel over walls, false if it can only
     *         traverse open terrain
     */
    public static boolean canFly( final BarracksBuilding building )
    {
        // Order of checks: stat-flying or uncontrollable units return true at once, then PHANTOM,
        // WORLD_WORM and COLOSSUS, then MARTYR only while it has either flight effect. All other
        // types return false.
        boolean retfly = false;
        UnitType unitType = building.getUnitType();
        if ( UnitStats.isFlying(unitType) || !EntityBehaviors.isControllable(building) )
        {
            return true;
        }

        switch ( unitType )
        {
            case PHANTOM:
            case WORLD_WORM:
            case COLOSSUS:
                retfly = true;
                break;
                
            case MARTYR:
                if ( building.getEffect(EffectType.MARTYR_FLIGHT) != null || building.getEffect(EffectType.MARTYR_DESCENT) != null )
                {
                    retfly = true;
                }
        }
        return retfly;
    }

    /**
     * @return true if the unit is a flying unit or a Martyr in flight or descent
     */
    public static boolean isBlockedByWalls(final BarracksBuilding building)
    {
        // Types that canFly lists by name, such as PHANTOM, are not stat-flying, so they return
        // false here and isPassable lets them over every wall.
        boolean blocked = false;
        UnitType unitType = building.getUnitType();
        if ( UnitStats.isFlying(unitType) )
        {
            return true;

        }
        else
        {
            switch ( unitType )
            {
                case MARTYR:
                    if ( building.getEffect(EffectType.MARTYR_FLIGHT) != null || building.getEffect(EffectType.MARTYR_DESCENT) != null )
                    {
                        blocked = true;
                    }
                    break;
            }
            return blocked;
        }
    }

    /**
     * Extra movement cost for the given unit type
     */
    public static float getMovementCost( UnitType unitType )
    {
        // Result by type: MARTYR 10 only when enemyMode is on and 0 otherwise; REAPER and
        // CONJURED_APPARITION 2.5; CLOUD_MONK 15; any other stat-flying type 5; everything else 0.
        float movementCost = 0.0f;
        switch ( unitType )
        {
            case MARTYR:
                if ( EntityBehaviors.enemyMode == false )
                {
                    break;
                }
                movementCost += 10.0f;
                break;
            case REAPER:
            case CONJURED_APPARITION:
                movementCost += 2.5f;
                break;
            case CLOUD_MONK:
                movementCost += 15f;
                break;
            default:
                if ( UnitStats.isFlying(unitType) )
                {
                    movementCost += 5f;
                }
                break;
        }

        return movementCost;
    }

    /**
     * r and c receive gridX and gridY. The bound check compares them with getCols - unitSize and
     * getRows - unitSize so the whole footprint stays on the grid; for example, with 40 columns a
     * size-2 unit may anchor at 38, covering 38 and 39.
     */
    private void relaxTile( TileGrid tileGrid, final int r, final int c, float cost, final int unitSize )
    {
        // If the target is out of bounds, return now.
        if (r < 0 || c < 0 || r > (tileGrid.getCols() - unitSize) || c > (tileGrid.getRows() - unitSize))
        {
            return;
        }

        PathNode next = tileGrid.getTile(r, c);

        if ( next == null )
        {
            return;
        }
        
        // Searches the unitSize by unitSize footprint anchored at next, not the line between the
        // two nodes.
        PlayerState2 wall = findWallBetween(tileGrid, currentNode, next, unitSize);
        // Only meaningful when a wall exists; false otherwise.
        boolean passable = wall != null && isPassable(wall);
        boolean breakingWall = false;
        // if we have a wall and we can't pass over it
        if (wall != null && !passable)
        {
            // don't break diagonal walls
            if (next.gridX != currentNode.gridX && next.gridY != currentNode.gridY || cost > 1.0f)
            {
                return;
            }
            cost = getWallCost(wall);
            breakingWall = true;
        }
        // if we have a wall but we can pass over it
        else if (wall != null && passable)
        {
            // A passable wall costs half of wallCost, for example 5 / 2 = 2.5, and is not flagged
            // as broken.
            cost = getWallCost(wall)/2;
        }
        // otherwise check whether the tile is blocked for this unit size
        else
        {
            // canAttackFrom only rejects size-2 units on tiles with a positive blockCount; an
            // orthogonal step there costs 1 × 100 = 100 instead of being pruned.
            if (!canAttackFrom(tileGrid, currentNode, next, unitSize))
            {
                // no diagonal moves into a blocked tile
                if (cost > 1.0f)
                {
                    return;
                }
                // heavily penalize blocked tiles
                cost *= 100;
            }
        }

        // Surcharges are added after terrain pricing, so a broken wall at 5 plus a surcharge of 3
        // costs 8.
        if (extraCosts != null)
        {
            Float extraCost = extraCosts.get(next);
            if (extraCost != null)
            {
                cost += extraCost;
            }
        }

        float g = currentNode.gCost + cost;

        // An unseen node is always accepted; a node already open or closed is updated only when
        // the new g is lower, which also reopens closed nodes. For example, an open node at gCost
        // 5 reached again with g 4.4 takes the new parent.
        if ((!closedSet.containsKey(next) || !(g >= next.gCost))
                && (!openSet.containsKey(next) || (g < next.gCost)))
        {

            next.parent = currentNode;
            next.gCost = g;
            next.breaksWall = breakingWall;
            // wallTile is the tile under the wall's world position; findFirstWaypoint and
            // findLastWaypoint look for nodes where this is set.
            next.wallTile = wall == null ? null : tileGrid.tileAt(wall.getPosition().x, wall.getPosition().z);

            // Goal search uses 8 × Euclidean distance, for example 8 × 5 = 40 from (3,4) to (0,0).
            // Goal-set search uses 2 × distance to the remembered goal, and with neither the
            // heuristic is zero.
            if ( goalNode != null )
            {
                next.hCost = DISTANCE_MULTIPLIER * distance(next.gridX, next.gridY, goalNode.gridX, goalNode.gridY);
            }
            else if ( startNode != null )
            {
                next.hCost = distance(next.gridX, next.gridY, startNode.gridX, startNode.gridY) * 2;
            }
            else
            {
                next.hCost = 0f;
            }

            // A node is added to the frontier only when it is not already open, so each open node
            // has one frontier entry.
            if (!openSet.containsKey(next))
            {
                openSet.put(next, next);
                frontier.add(next);
            }

        }
    }

    /**
     * Corner-node variant for size-0 units. The bounds allow d equal to getCols and e equal to
     * getRows, one past the last tile index on each axis.
     */
    private void relaxEdge( TileGrid tileGrid, final int d, final int e, float cost )
    {
        // If the target is out of bounds, return now.
        if (d < 0 || e < 0 || d > tileGrid.getCols() || e > tileGrid.getRows())
        {
            return;
        }

        PathNode next = tileGrid.getCornerTile(d, e);

        if ( next == null )
        {
            return;
        }

        // Obstacle on the edge or cell crossed between the two corner nodes, as decided by
        // getBlockingObstacle.
        BuildingView p = getBlockingObstacle(tileGrid, currentNode, next);
        boolean breakingWall = false;

        // A passable obstacle keeps the base step cost here, unlike relaxTile's half wall cost.
        if ( p != null && !isPassable(p) )
        {
            // don't break diagonal walls
            if ( next.gridX != currentNode.gridX && next.gridY != currentNode.gridY )
            {
                return;
            }
            cost = getWallCost(p);
            breakingWall = true;
        }

        // Applied after wall pricing, so an orthogonal break onto an occupied corner costs 5 × 100
        // = 500, and a diagonal onto one costs about 141.4.
        if (!isEmptyTile(next.entityA))
        {
            cost *= 100;
        }

        if (extraCosts != null)
        {
            Float extraCost = extraCosts.get(next);
            if (extraCost != null)
            {
                cost += extraCost;
            }
        }

        // g is accepted under the same rule as in relaxTile: unseen nodes always, open or closed
        // nodes only when g is lower.
        float g = currentNode.gCost + cost;

        if ((!closedSet.containsKey(next) || !(g >= next.gCost))
                && (!openSet.containsKey(next) || (g < next.gCost)))
        {
            next.parent = currentNode;
            next.gCost = g;
            next.breaksWall = breakingWall;

            if ( goalNode != null )
            {
                next.hCost = DISTANCE_MULTIPLIER * distance(next.gridX, next.gridY, goalNode.gridX, goalNode.gridY);
            }
            else if ( startNode != null )
            {
                // EDGE_DISTANCE_MULTIPLIER is 2, the same factor relaxTile writes as a literal.
                next.hCost = EDGE_DISTANCE_MULTIPLIER * distance(next.gridX, next.gridY, startNode.gridX, startNode.gridY);
            }
            else
            {
                next.hCost = 0f;
            }

            if (!openSet.containsKey(next))
            {
                openSet.put(next, next);
                frontier.add(next);
            }

        }
    }

    private boolean isPassable( BuildingView obstruction )
    {
        // Non-flying units never pass. A flying unit passes when walls do not block it, when the
        // obstruction lacks LIGHTWALL, or when it is a CLOUD_MONK, which passes even LIGHTWALL
        // walls.
        if ( flying && (!wallBlocked || !obstruction.hasEffect(EffectType.LIGHTWALL) || unitType == UnitType.CLOUD_MONK) )
        {
            return true;
        }
        return false;
    }

    private float getWallCost( BuildingView p )
    {
        // Ignores the obstruction; every wall costs the per-search wallCost.
        return this.wallCost;
    }
    
    private static boolean isEmptyTile( BuildingView p )
    {
        // Empty means no entity, or a Building whose health ratio is at or below 0; any other
        // non-null view counts as occupied.
        return (p) == null || ((p instanceof Building) ? (p.getHealthRatio() <= 0) : false );
    }

    /**
     * For an orthogonal step between corners, the crossed edge separates two tiles, and it blocks
     * only when both hold walls. For a diagonal step, the single cell whose corners both nodes are
     * blocks when it holds any non-empty entity.
     */
    public static BuildingView getBlockingObstacle( TileGrid tileGrid, PathNode currentNode, PathNode next )
    {
        BuildingView p = null;

        PathNode t;
        if ( currentNode.gridX == next.gridX || currentNode.gridY == next.gridY )
        {
            if ( currentNode.gridX == next.gridX )
            {
                // Vertical step from (4,6) to (4,7) checks tile (4,6) and its left neighbour
                // (3,6), the two tiles on either side of that edge.
                t = getTileAt(tileGrid, currentNode.gridX, Math.min(currentNode.gridY, next.gridY));
                PathNode other = getTileAt(tileGrid, currentNode.gridX - 1, Math.min(currentNode.gridY, next.gridY));
                if ( hasWall(t) && hasWall(other) )
                {
                    p = t.entityA;
                }
            }
            else
            {
                t = getTileAt(tileGrid, Math.min(currentNode.gridX, next.gridX), currentNode.gridY);
                PathNode other = getTileAt(tileGrid, Math.min(currentNode.gridX, next.gridX), currentNode.gridY - 1);
                if ( hasWall(t) && hasWall(other) )
                {
                    p = t.entityA;
                }
            }
        }
        else
        {
            // Diagonal step from (4,6) to (5,7) checks only tile (4,6), the cell at the smaller x
            // and y.
            t = getTileAt(tileGrid, Math.min(currentNode.gridX, next.gridX), Math.min(currentNode.gridY, next.gridY));
            if ( t != null && !isEmptyTile(t.entityA) )
            {
                p = t.entityA;
            }
        }
        return p;
    }

    public static PlayerState2 findWallBetween( TileGrid tileGrid, PathNode currentNode, PathNode next, final int unitSize )
    {
       // currentNode is ignored; only the destination footprint matters.
       return findWallInArea(tileGrid, next.gridX, next.gridY, unitSize, unitSize);
    }

    /**
     * Scans columns x to x+width-1 and, within each, rows y to y+height-1, returning the first
     * wall found; a width or height of 0 yields null.
     */
    private static PlayerState2 findWallInArea( TileGrid tileGrid, int x, int y, int width, int height )
    {
        PlayerState2 wall;
        for (int c = x; c < (x + width); c++)
        {
            for (int r = y; r < (y+ height); r++)
            {
                wall = asWall(tileGrid.getTile( c, r ));
                if ( wall != null )
                {
                    return wall;
                }
            }   
        }
        return null;
    }

    public static boolean canAttackFrom( TileGrid tileGrid, PathNode currentNode, PathNode next, final int unitSize )
    {
        // Only size 2 consults blockCount; every other size, and currentNode, has no effect.
        switch (unitSize)
        {
            case 2:
                return next.blockCount <= 0;
            default:
                return true;
        }
    }

    public static PathNode getTileAt( TileGrid tileGrid, int d, int e )
    {
        return tileGrid.getTile(d, e);
    }

    public static PathNode getTileOrNull( TileGrid tileGrid, int r, int c )
    {
        // Delegates to the corner lookup.
        return tileGrid.getCornerTile(r, c);
    }

    public static boolean hasWall( PathNode node )
    {
        return asWall(node) != null;
    }

    public static PlayerState2 asWall( PathNode node )
    {
        // Returns the entity only when it is a PlayerState2 whose state is WALL; a null node or
        // any other entity gives null.
        return node == null ? null : (node.entityA != null
                 && node.entityA instanceof PlayerState2
                 && ((PlayerState2) node.entityA).getState() == BuildingType.WALL) ? 
                (PlayerState2) node.entityA : null;
    }
    
    /**
     * Distance from (1,1) to (2,2), √2 ≈ 1.4142.
     */
    private static final float DIAGONAL_COST = distance(1, 1, 2, 2);
    /**
     * Eight times a step cost of at least 1 overestimates remaining cost, so goal searches favour
     * heading straight at the goal and may not return the cheapest route.
     */
    private static final float DISTANCE_MULTIPLIER = 8.0f;
    private static final float EDGE_DISTANCE_MULTIPLIER = 2.0f;

    /**
     * Euclidean distance in grid units, for example (0,0) to (3,4) gives 5.
     */
    private static float distance( int x1, int y1, int x2, int y2 )
    {
        int dx = x1 - x2;
        int dy = y1 - y2;
        return (float) Math.sqrt( (dx * dx) + (dy * dy) );
    }

    public PathNode findWallTile( PathNode start )
    {
        return findFirstWaypoint( start );
    }

    public PlayerState2 findWallToAttack( PathNode endPathNode, Battle battle, final int unitSize, Vector3 position, boolean randomSide )
    {
        return findWallToBreak( endPathNode, battle, unitSize, position, randomSide );
    }

    /**
     * Walks back from the end and follows an unbroken run of nodes with wallTile set, returning
     * the run member nearest the start. For example, with end E(wall) ← D(wall) ← C(no wall), it
     * returns D. If the end node itself has no wallTile, it returns null after one step.
     */
    public PathNode findFirstWaypoint( PathNode start )
    {
        PathNode waypoint = null;
        PathNode endpoint = start;
        int tileCount = 1;
        while ( endpoint.parent != null ) {
            if ( endpoint.wallTile != null ) {
                waypoint = endpoint;
                tileCount = 0;
            }
            endpoint = endpoint.parent;
            tileCount++;
            // tileCount reaches 2 only after a step that began on a node without wallTile, which
            // ends the run.
            if ( tileCount >= 2 )
            {
                return waypoint;
            }
        }
        // Reached only when the whole chain was walked; the start node may also join the run.
        if ( endpoint.wallTile != null )
        {
            waypoint = endpoint;
        }
        return waypoint;
    }
    
    /**
     * Scans the full chain and keeps the wallTile node closest to the start, including the start
     * itself.
     */
    private PathNode findLastWaypoint( PathNode start )
    {
        PathNode waypoint = null;
        PathNode endpoint = start;
        while ( endpoint.parent != null )
        {
            if ( endpoint.wallTile != null )
            {
                waypoint = endpoint;
            }
            endpoint = endpoint.parent;
        }
        if ( endpoint.wallTile != null )
        {
            waypoint = endpoint;
        }
        return waypoint;
        
    }
    
    /**
     * Returns the parent of the broken-wall node nearest the start, which is the node just before
     * the wall is crossed. The start itself is returned only when it is flagged.
     */
    private PathNode findLastFlagged( PathNode start )
    {
        PathNode flagged = null;
        PathNode endpoint = start;
        while ( endpoint.parent != null )
        {
            if ( endpoint.breaksWall == true )
            {
                flagged = endpoint.parent;
            }
            endpoint = endpoint.parent;
        }
        if ( endpoint.breaksWall == true )
        {
            flagged = endpoint;
        }
        return flagged;
        
    }
    
    public PathNode findWaypoint(PathNode endpoint, final int working) {
        // Positive working selects wallTile nodes; zero or negative selects breaksWall nodes.
        return working > 0 ? findLastWaypoint(endpoint) : findLastFlagged(endpoint);
    }

    /**
     * Emits one action per node from the end back toward the start and omits the start node
     * itself. If endPath has no parent, it emits a single action for that node. The actions are
     * then reversed into start-to-end order.
     */
    private static ActionSequence<BarracksBuilding> buildPath( final BarracksBuilding unit, PathNode endPath, boolean offset )
    {
        boolean first = true;
        
        TileGrid tileGrid = unit.getWorld().getTileGrid();
        
        ActionSequence<BarracksBuilding> endList, ret;
        ret = EffectFactory.createAfFade(unit);
        endList = EffectFactory.createAfFade(unit);
        boolean hasColossus = false;
        while (true)
        {
            // For even-sized units getPathFor passes offset, which shifts both grid indices by one
            // before converting to world coordinates.
            int tileD = offset ? endPath.gridX + 1 : endPath.gridX;
            int tileE = offset ? endPath.gridY + 1 : endPath.gridY;
            float x = tileGrid.columnToWorldX(tileD);
            float z = tileGrid.rowToWorldZ(tileE);
            // A broken-wall step becomes an arc jump for units that can jump walls; other units
            // take the steering move below.
            if (endPath.breaksWall && UnitStats.canJumpWalls(unit.getUnitType()))
            {
                ArcMover futureAction = EffectFactory.createEffect(unit, x, unit.getPosition().y, z, 10.0f);
                endList.getActions().add(futureAction);
            }
            else if (unit.getEffect(EffectType.MARTYR_FLIGHT) != null
                    || unit.getEffect(EffectType.MARTYR_DESCENT) != null)
            {
                // first is true only for the first emitted node, which is the path's end.
                FlightDescentBehavior futureAction = EffectFactory.createAfShake(unit, x, z, first);
                endList.getActions().add(futureAction);
            }
            else
            {
                UnitType type = unit.getUnitType();
                SteeringBehavior a;
                if (type == UnitType.COLOSSUS)
                {
                    a = EffectFactory.createProjectile(unit, x, unit.getPosition().y, z);
                    endList.getActions().add(a);
                    hasColossus = true;
                }
                else
                {
                    a = EffectFactory.createProjectile(unit, x, unit.getPosition().y, z);
                    endList.getActions().add(a);
                }
            }
            // Stops once the next node is the start, so the unit is not sent back to where it
            // stands.
            endPath = endPath.parent;
            if (endPath == null)
            {
                break;
            }
            if (endPath.parent == null)
            {
                break;
            }
            first = false;
        }
        endList.getActions().reverse();
        // Without COLOSSUS steering actions the reversed list is returned as is and the unused ret
        // goes back to the pool.
        if (!hasColossus || endList.getActions().size <= 0)
        {
            ret.returnToPool();
            ret = endList;
        }
        else
        {
            // COLOSSUS paths get a turn action before each steering move so the unit faces its
            // next destination at its turn speed.
            float speed = UnitStats.getTurnSpeed(unit.getUnitType());
            SimAction<BarracksBuilding> head = endList.getActions().get(0);
            if (head instanceof SteeringBehavior)
            {
                Vector3 v = ((SteeringBehavior)head).destination;
                float angle = EntityBehaviors.angleBetween(unit.getPosition().x, unit.getPosition().z, v.x, v.z);
                // SKIP_FIRST_ROTATION snaps the unit to the first heading instead of turning, and
                // the effect is consumed so it applies once.
                if (unit.hasEffect(EffectType.SKIP_FIRST_ROTATION))
                {
                    unit.setRotation(angle);
                    unit.removeEffect(EffectType.SKIP_FIRST_ROTATION);
                }
                else
                {
                    ret.getActions().add(EffectFactory.createAfScale(unit, angle, speed));
                }

            }
            ret.getActions().add(head);

            // Each turn uses the heading from the previous destination to the next; a pair that is
            // not both steering moves gets no turn.
            for (int i = 1; i < endList.getActions().size; ++i)
            {
                SimAction<BarracksBuilding> a = endList.getActions().get(i - 1);
                SimAction<BarracksBuilding> b = endList.getActions().get(i);
                if (a instanceof SteeringBehavior
                        && b instanceof SteeringBehavior)
                {
                    Vector3 v = ((SteeringBehavior)a).destination;
                    Vector3 u = ((SteeringBehavior)b).destination;
                    float angle = EntityBehaviors.angleBetween(v.x, v.z, u.x, u.z);

                    ret.getActions().add(EffectFactory.createAfScale(unit, angle, speed));
                }
                ret.getActions().add(b);
            }
            // All of endList's actions now sit in ret, so the endList container goes back to the
            // pool.
            endList.returnToPool();
        }
        return ret;
    }

    public static ActionSequence<BarracksBuilding> getPathFor(BarracksBuilding unit, PathNode endpoint)
    {
        int size = UnitStats.getSize(unit.getUnitType());
        // Offset is true only for positive even sizes: 2 gives true, while 0, 1 and 3 give false.
        boolean offset = size <= 0 || (size % 2) != 0 ? false : true;
        return buildPath(unit, endpoint, offset);
    }

    /**
     * Builds the path to the given end node and, where needed, a final move to
     * the exact world position.
     * 
     * @param unit The unit
     * @param endpoint The last node of the path info
     * @param x The target world x position
     * @param z The target world z position
     * @return An ActionSequence describing the path
     */
    /**
     * Path to the tile nearest the point, or null when no tile can be reached.
     */
    public ActionSequence<BarracksBuilding> getPathToPoint(Battle battle, BarracksBuilding unit, float x, float z)
    {
        // Searches with findEndNode, then appends an exact final move through the static overload.
        PathNode end = findEndNode(battle, unit, x, z);
        return end == null ? null : getPathToPoint(unit, end, x, z);
    }

    public static ActionSequence<BarracksBuilding> getPathToPoint(BarracksBuilding unit, PathNode endpoint, float x, float z)
    {

        ActionSequence<BarracksBuilding> endList = getPathFor(unit, endpoint);
        int size = UnitStats.getSize(unit.getUnitType());
        // Size 0 always gets the extra move. Other sizes skip it only when x equals worldX - 2.5 +
        // size/2 × 5 and z equals worldY - 2.5 + size/2 × 5 within 1e-5; for size 1 that is worldX
        // and worldY exactly.
        if (isMelee(size) || !(Math.abs(endpoint.worldX - 2.5f + (size / 2f) * 5f  - x) < 0.00001f) || !(Math.abs(((size / 2f) * 5f) + (endpoint.worldY - 2.5f) - z) < 0.00001f))
        {
            SteeringBehavior a = EffectFactory.createProjectile(unit, x, unit.getPosition().y, z);
            endList.getActions().add(a);
        }
        return endList;
    }

    /**
     * Returns a path to a random point on one side of the target building
     * @param battle
     * @param unit
     * @param targetBuilding
     * @return The path, or null if no path was found
     */
    public static ActionSequence<BarracksBuilding> findRandomPath( final Battle battle, final BarracksBuilding unit, final BuildingView targetBuilding )
    {
        TileGrid tileGrid = battle.getTileGrid();
        Random rng = battle.getRandom();
        float tileSize = tileGrid.getCellSize();
        float x, y;
        final Vector3 position = targetBuilding.getPosition();

        x = position.x;
        y = position.z;

        // Picks one of four sides uniformly from the battle's Random. It offsets half the span
        // (cell size × capacity) along one axis and a uniform random amount within ±half along the
        // other. For example, with cell size 2 and capacity 3, case 0 gives x + 3 and z in [z - 3,
        // z + 3).
        switch ( rng.nextInt(4))
        {
            case 0:
                x += (0.5f) * tileSize * targetBuilding.getCapacity();
                y += (rng.nextFloat() - 0.5f) * tileSize * targetBuilding.getCapacity();
                break;

            case 1:
                x -= (0.5f) * tileSize * targetBuilding.getCapacity();
                y += (rng.nextFloat() - 0.5f) * tileSize * targetBuilding.getCapacity();
                break;

            case 2:
                x += (rng.nextFloat() - 0.5f) * tileSize * targetBuilding.getCapacity();
                y += (0.5f) * tileSize * targetBuilding.getCapacity();
                break;

            case 3:
                x += (rng.nextFloat() - 0.5f) * tileSize * targetBuilding.getCapacity();
                y -= (0.5f) * tileSize * targetBuilding.getCapacity();
                break;

        }

        // Runs on the calling thread's instance and searches unit.getWorld(), not the battle
        // parameter.
        PathNode endNode = PathFinder.getInstance().findEndNode(unit.getWorld(), unit, x, y);
        return endNode == null ? null : getPathToPoint(unit, endNode, x, y);
    }
    
    public PlayerState2 findWallToBreak( PathNode endPathNode, Battle battle, final int unitSize, Vector3 position, boolean randomSide )
    {
        PlayerState2 wall = null;
        // Because preferWallSide stays true, randomSide always becomes true and the lowest-health
        // scan below is the one that runs.
        if ( preferWallSide )
        {
            randomSide = true; 
        }
        
        TileGrid tileGrid = battle.getTileGrid();
        // Size-0 units choose the best wall around the end tile
        if ( isMelee(unitSize) )
        {
            float bestValue;
            PlayerState2 possibleWall;
            PathNode endNode;
            float delta;
            int checkRadius;
            boolean preferSide;
        
            // Random-side mode scans offsets 0..1 on each axis, the end tile and three neighbours,
            // and keeps the wall with the lowest health ratio. Preferred-side mode scans offsets
            // -2..3 (36 tiles) and keeps the highest score.
            preferSide = !randomSide;
            checkRadius = preferSide ? 3 : 1;
            bestValue = Float.MAX_VALUE;
            if ( preferSide )
            {
                endNode = tileGrid.getTile(endPathNode.gridX, endPathNode.gridY);
                if ( endNode != null && endNode.entityA instanceof PlayerState2 )
                {
                    wall = (PlayerState2) endNode.entityA;
                    if ( wall.getState() == BuildingType.WALL )
                    {
                        // Seeds preferred-side mode with the end tile's own wall score, without
                        // the distance weight; a non-wall end tile seeds -Integer.MAX_VALUE so any
                        // wall beats it.
                        bestValue = wall.getCount() + 1;
                        bestValue *= 2.0f - wall.getHealthRatio() / wall.getMaxHealth();
                    } 
                    else
                    {
                        bestValue = -Integer.MAX_VALUE;
                        wall = null;
                    }
                }
                else
                {
                    bestValue = -Integer.MAX_VALUE;
                    wall = null;
                }
            }
            else
            {
                wall = null;
            }
                
            for ( int i = -checkRadius + 1; i <= checkRadius; i++ )
            {
              for ( int j = -checkRadius + 1; j <= checkRadius; j++ ) 
              {
                  endNode = tileGrid.getTile( endPathNode.gridX - i, endPathNode.gridY - j);
                  // Identity comparison with endPathNode; the seeded end tile is skipped only when
                  // it is that same object.
                  if ( (endNode == endPathNode) || (endNode == null) )
                  {
                      continue;
                  }
                  if ( !(endNode.entityA instanceof PlayerState2)   ) 
                  {
                      continue;
                  }
                  possibleWall = (PlayerState2) endNode.entityA;
                  if ( possibleWall.getState() != BuildingType.WALL )
                  {
                      continue;
                  }
                  if ( !preferSide )
                  {
                      delta = possibleWall.getHealthRatio();
                      if ( delta < bestValue )
                      {
                          bestValue = delta;
                          wall = possibleWall;
                      }
                  }
                  else
                  {
                      delta = possibleWall.getCount() + 1;
                      delta *= 2.0f - possibleWall.getHealthRatio() / possibleWall.getMaxHealth();
                      // Nearer tiles weigh more: weight is 7 at offset (0,0) and 1 at (3,3). For
                      // example, with getCount 2 and a health term of 0.5, the score is 3 × 1.5 ×
                      // 7 = 31.5 at (0,0) against 4.5 at (3,3).
                      delta *= (checkRadius * 2 - Math.abs(i) - Math.abs(j) + 1);
                      if ( delta > bestValue )
                      {
                          bestValue = delta;
                          wall = possibleWall;
                      }
                  }
              }
              
            }
                
            
        }
        else if ( endPathNode.entityA instanceof PlayerState2 && ((PlayerState2) endPathNode.entityA).getState() == BuildingType.WALL )
        {
            // Larger units attack only a wall standing on the end tile itself.
            wall = (PlayerState2) endPathNode.entityA;
        } 
        else 
        {
            GameLog.logError("DEBUG", "The wall tile did not contain a wall");
            wall = null;
        }
        return wall;    
    }
    

    public static PathNode getTileForUnit( TileGrid tileGrid, int unitSize, float x, float z )
    {
        // Size 0 maps to the corner node at the rounded column of x and of z. Other sizes shift by
        // 2.5 - size/2 × 5 before the tile lookup, so size 2 looks up x - 2.5 and size 1 looks up
        // x unchanged.
        return isMelee(unitSize) ? tileGrid.getCornerTile(tileGrid.roundToColumn(x), tileGrid.roundToColumn(z)) : tileGrid.getTile(tileGrid.worldToColumn(x - ((unitSize / 2f) * 5f) + 2.5f), tileGrid.worldToRow(z
            - ((unitSize / 2f) * 5f) + 2.5f));
    }

    public static boolean isMelee(int unitSize)
    {
        // Size 0 is the only size routed over corner nodes and given exact-point moves.
        return unitSize == 0;
    }
}
