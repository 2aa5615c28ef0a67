/*
 * Golem sentinel attack behaviour. Instead of turning to face its target, the golem queues moves
 * to four points spaced a quarter turn apart around its current position. It then sets an attack
 * animation, a pause lasting the building's configured duration, and a return to the idle
 * animation. The ring's radius is five times the behaviour's range, and the starting angle is
 * offset by the entity's scale value. onTargetInRange has an empty body, so coming into range
 * triggers nothing here.
 */
package com.prirevik.greedforglory.ai;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.anim.AnimState;
import com.prirevik.greedforglory.sim.ActionFactory;
import com.prirevik.greedforglory.terrain.GeometryPools;

public class GolemSentinelAbility extends BuildingAttackBehavior
{
    // *********************************************************************************************
    // CONSTRUCTORS
    // *********************************************************************************************
    
    public GolemSentinelAbility()
    {
        super( BuildingType.GOLEM_SENTINEL );
    }
    
    // *********************************************************************************************
    // OVERRIDES
    // *********************************************************************************************
    
    /**
     * Queues an action toward each of four points around the golem, then plays the attack animation,
     * waits and returns to idle.
     */
    @Override
    public void attackTarget( PlayerState2 entity, BuildingView target )
    {
        // Both scratch vectors come from GeometryPools and are returned at the end of the method.
        Vector3 tmp = GeometryPools.obtainVector();
        Vector3 offset = GeometryPools.obtainVector();
        boolean first = true;
        // Angles 0, 90, 180 and 270 give four points. With a range of 2 and a scale of 1, each
        // offset has length 10 and is rotated about Y by 1, 91, 181 and 271 degrees.
        for ( int i = 0; i < 360; i += 90 )
        {
            offset.set( Vector3.X ).scl( this.range * 5.0F ).rotate( Vector3.Y, i + entity.getScale() );
            tmp.set( entity.getPosition() ).add( offset );
            // Only the first move is created with true, which sets it apart from the three that
            // follow.
            entity.addAction( ActionFactory.createMoveTo( entity, tmp, first ) );
            first = false;
        }
        // The animation, pause and idle actions are set only after all four moves have been added.
        entity.setAction( ActionFactory.createAnimation( entity, AnimState.attack ) );
        entity.setAction( ActionFactory.createPause( entity, BuildingStats.getDurationMillis( BuildingType.GOLEM_SENTINEL ) ) );
        entity.setAction( ActionFactory.createAnimation( entity, AnimState.idle ) );
        GeometryPools.releaseVector( tmp );
        GeometryPools.releaseVector( offset );
    }
    
    /**
     * The golem never rotates toward its target.
     */
    @Override
    protected RotationState getRotationResult( PlayerState2 entity, BarracksBuilding target )
    {
        return RotationState.DOESNT_ROTATE;
    }

    @Override
    public void onTargetInRange( PlayerState2 entity, BarracksBuilding target, boolean passedThrough )
    {
    }
}
