/*
 * Sends a unit toward the standing walls when it spawns, and again whenever a steering move is
 * interrupted by a hit. It collects the tiles in range of each standing wall and asks the
 * PathFinder for a goal among them, weighted by cost. It then sets a path, a node action at the
 * unit's current position, and a despawn. Walls with walls on three or more of their four
 * neighbouring tiles count as covered, and their tiles cost 0, against 1 for tiles of exposed
 * walls. A unit under a fear effect scatters instead, and isPassable returns false for every
 * entity.
 */
package com.prirevik.greedforglory.ai;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.greedforglory.game.PathNode;
import com.prirevik.greedforglory.game.TileGrid;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.effect.FearEffect;
import com.prirevik.greedforglory.game.effect.StatusEffect;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.entity.TimedBuilding;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventFactory;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.sim.ActionFactory;
import com.prirevik.greedforglory.ability.ActionSequence;
import com.prirevik.greedforglory.ability.DespawnAction;
import com.prirevik.greedforglory.ability.PathFinder;
import com.prirevik.greedforglory.ability.SimAction;
import com.prirevik.greedforglory.ability.SteeringBehavior;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class WallPlacementAbility extends AbstractEntityListener
{
    @Override
    public void onSpawned( BarracksBuilding entity )
    {
        super.onSpawned( entity );
        placeWalls( entity, true );
    }

    @Override
    public void onBuildingHit( BarracksBuilding affected, PlayerState2 target )
    {
        // If the current action is a sequence, its first element is used in its place, so a
        // steering step at the head of a sequence also counts.
        SimAction currentAction = affected.getCurrentAction();
        if ( currentAction != null )
        {
            if ( currentAction instanceof ActionSequence )
            {
                ActionSequence simActions = ( ActionSequence ) currentAction;
                Array<SimAction> actions = simActions.getActions();
                if ( actions.size > 0 )
                {
                    currentAction = actions.get( 0 );
                }
            }
            //If they are steering, we can recalculate.
            if ( currentAction instanceof SteeringBehavior )
            {
                // Rallying is cleared before re-planning. onDeath then either scatters a feared
                // unit or runs placeWalls again.
                affected.setRallying( false );
                onDeath( affected );
            }
        }
    }

    /**
     * A feared unit scatters; otherwise it heads for the walls again.
     */
    @Override
    public void onDeath( BarracksBuilding mover )
    {
        StatusEffect effect = mover.getEffect( EffectType.FEAR );
        if ( effect instanceof FearEffect )
        {
            FearEffect fearEffect = ( FearEffect ) effect;
            // The scatter is centred on the position of the entity that owns the fear effect, not
            // on the mover.
            fearEffect.scatterNearby( fearEffect.getOwner().getPosition(), mover );
        }
        else
        {
            placeWalls( mover, true );
        }
    }

    private void placeWalls( BarracksBuilding mover, boolean recordEvent )
    {
        List<PlayerState2> exposedList = new LinkedList< PlayerState2 >();
        List<PlayerState2> coveredList = new LinkedList< PlayerState2 >();
        
        // Find the walls, separate covered from exposed
        TileGrid tileGrid = mover.getWorld().getTileGrid();
        for ( PlayerState2 wall : mover.getWorld().getWalls() )
        {
            // Only walls with a health ratio above zero and in the WALL state are considered. The
            // negated <= also drops a NaN ratio.
            if ( !( wall.getHealthRatio() <= 0 ) && wall.getState() == BuildingType.WALL )
            {
                if ( isCoveredWall( wall, tileGrid ) == true )
                {
                    coveredList.add( wall );
                }
                else
                {
                    exposedList.add( wall );
                }
            }
        }
        
        // Each tile is mapped to the wall it was marked for. A tile's cost below is read from the
        // wall stored for it, so for a tile shared by two walls, the stored wall decides its cost.
        Map<PathNode, PlayerState2> goals = new HashMap< PathNode, PlayerState2 >();
        
        // Collect goal tiles around exposed walls first, then covered walls
        if ( exposedList.isEmpty() == false )
        {
            for ( PlayerState2 wall : exposedList )
            {
                UnitAI.markTilesInRange( wall, tileGrid, 0.0f, goals );
            }
        }
        if ( coveredList.isEmpty() == false )
        {
            for ( PlayerState2 wall : coveredList )
            {
                UnitAI.markTilesInRange( wall, tileGrid, 0.0f, goals );
            }
        }
        
        if ( goals.isEmpty() == false )
        {
            // Goal tiles of covered walls cost 0, those of exposed walls cost 1
            Map<PathNode, Float> costs = new HashMap< PathNode, Float >();
            for ( Map.Entry< PathNode, PlayerState2> entry : goals.entrySet() )
            {
                PlayerState2 wall = entry.getValue();
                PathNode node = entry.getKey();
                if ( isCoveredWall( wall, tileGrid ) == true )
                {
                    costs.put( node, 0f );
                }
                else
                {
                    costs.put( node, 1f );
                }
            }
            
            PathFinder pathFinder = PathFinder.getInstance();
            // A null goal means no goal was reached, and the unit gets no new actions.
            PathNode goal = pathFinder.findPathWithCosts( mover.getWorld(), mover, goals.keySet(), costs );
            if ( goal != null )
            {
                // findWaypoint is given the GOBLIN_MANIAC search depth from UnitStats. When it
                // returns a node, that node replaces the goal for both the event lookup and the
                // path.
                PathNode waypoint = pathFinder.findWaypoint( goal, UnitStats.getSearchDepth( UnitType.GOBLIN_MANIAC ) );
                if ( waypoint != null )
                {
                    goal = waypoint;
                }
                if ( recordEvent == true )
                {
                    // After the waypoint swap the goal may not be a key of goals. In that case get
                    // returns null and no event is posted.
                    PlayerState2 occupied = goals.get( goal );
                    if ( occupied != null )
                    {
                        EventBus.post( EventFactory.createEntityEvent( occupied ) );
                    }
                }
                // The path, the node action and the despawn are set in this order. The node action
                // uses the position read at this moment, not where the path ends.
                mover.setAction( PathFinder.getPathFor( mover, goal ) );
                mover.setAction( ActionFactory.createNodeAction( mover, null, mover.getPosition(), 1 ) );
                mover.setAction( new DespawnAction( mover ) );
            }
        }
    }
    
    private boolean isCoveredWall( PlayerState2 wall, TileGrid tileGrid )
    {
        Vector3 wallPos = wall.getPosition();
        // Neighbour tests use the wall's own column and row.
        int col = tileGrid.worldToColumn( wallPos.x );
        int row = tileGrid.worldToRow( wallPos.z );
        int checks = 0;

        // Each of the four orthogonal neighbours adds one when it holds a wall. Walls to the
        // north, south and east give 3, so the wall is covered; walls only to the north and south
        // give 2, so it is exposed.
        if ( isWallAt( tileGrid, col, row + 1 ) ) checks++;
        if ( isWallAt( tileGrid, col, row - 1 ) ) checks++;
        if ( isWallAt( tileGrid, col + 1, row ) ) checks++;
        if ( isWallAt( tileGrid, col - 1, row ) ) checks++;

        // Covered when 3 or more adjacent sides have walls
        return checks > 2;
    }
    
    private boolean isWallAt( TileGrid tileGrid, int col, int row )
    {
        // Only the tile's entityA slot is examined. A null tile, an empty slot or an occupant that
        // is not a PlayerState2 counts as no wall.
        PathNode node = tileGrid.getTile( col, row );
        if ( node != null && node.entityA != null )
        {
            if ( node.entityA instanceof PlayerState2 )
            {
                if ( ( ( PlayerState2 ) node.entityA ).getState() == BuildingType.WALL ) return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean isPassable( TimedBuilding entity, Vector3 intersectionPoint )
    {
        // Every TimedBuilding is reported impassable to this listener, whatever the intersection
        // point.
        return false;
    }

    /**
     * This callback and the four after it have empty bodies. The listener only reacts to spawning,
     * being hit, and onDeath.
     */
    @Override
    public void onTargetFound( BarracksBuilding unit, BarracksBuilding target )
    {
        /* unused */ }

    @Override
    public void onAttacked( BarracksBuilding unit, BuildingView other )
    {
        /* unused */ }

    @Override
    public void onTargetLost( BarracksBuilding unit, BarracksBuilding target )
    {
        /* unused */ }

    @Override
    public void onAttackStarted( BarracksBuilding unit, BarracksBuilding target, boolean done )
    {
        /* unused */ }

    @Override
    public void onAttackHit( BarracksBuilding unit, BarracksBuilding target, BuildingView wall )
    {
        /* unused */ }
}
