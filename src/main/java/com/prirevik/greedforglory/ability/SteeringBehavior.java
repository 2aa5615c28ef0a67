/*
 * Moves an entity in a straight line at constant speed toward destination, and also offers static
 * helpers that inspect, stop or speed up moves queued on an entity. start fixes the velocity,
 * starts particle effects for fire demons and stone golems, and posts a destination event. update
 * then advances by that velocity each tick until the next step would pass the destination, where
 * it snaps there and completes with the leftover time. complete stops or swaps those same particle
 * effects.
 */
package com.prirevik.greedforglory.ability;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.greedforglory.ai.EntityBehaviors;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.MapEntity;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventFactory;
import com.prirevik.greedforglory.anim.ParticleEffectGroup;
import com.prirevik.greedforglory.anim.PooledParticle;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.GeometryPools;

import java.util.List;

/**
 * Moves a unit in a straight line at constant speed toward destination; speed and destination must be set
 * before start.
 */
public class SteeringBehavior extends SimAction<BarracksBuilding>
{
    /**
     * Returned by reference from getDestination, so callers can set it in place before start.
     */
    protected Vector3 destination = new Vector3();
    
    /**
     * Full 3D velocity in units per second, including any height difference to the destination.
     */
    protected Vector3 velocity = new Vector3();

    private Vector3 scratch = new Vector3();
    private Vector2 facing = new Vector2();

    protected float speed;

    /**
     * Reported by isBlocking and set only through setFinished.
     */
    protected boolean blocking;

    /**
     * When true, update takes facing from getAttackRange instead of the movement direction; this
     * class only resets it to false.
     */
    protected boolean facingLocked;

    @Override
    protected void clearState()
    {
        speed = 0f;
        blocking = false;
        facing.set(0, 0);
        scratch.set(0,0,0);
        velocity.set(0, 0, 0);
        facingLocked = false;
        destination.set(0, 0, 0);
    }

    public SteeringBehavior()
    {
        super(null);
    }

    @Override
    public void start()
    {
        super.start();
        // Velocity is fixed at start, so changing destination or speed later changes the arrival test
        // but not the direction.
        this.velocity.set(this.destination).sub(this.target.getPosition());
        this.velocity.nor();
        this.velocity.scl(this.speed);

        // Fire demons start their first effect; stone golems start the first and let the second
        // finish, the reverse of what complete does.
        switch (target.getUnitType())
        {
            case FIRE_DEMON:
                if ( target instanceof MapEntity )
                {
                    ParticleEffectGroup group = ((MapEntity) target).getParticleGroup();
                    if ( group != null )
                    {
                        List<PooledParticle> list = group.getEffects();
                        if ( list.size() >= 1 )
                        {
                            list.get( 0 ).pooledEffect.start();
                        }
                    }
                }
                break;

            case STONE_GOLEM:
                if ( target instanceof MapEntity )
                {
                    ParticleEffectGroup group = ((MapEntity) target).getParticleGroup();
                    if ( group != null )
                    {
                        List<PooledParticle> list = group.getEffects();
                        list.get(0).pooledEffect.start();
                        list.get(1).pooledEffect.allowCompletion();
                    }
                }
                break;
        }

        EventBus.post( EventFactory.createDestinationEvent( this.target ) );
    }

    @Override
    public void update( long delta )
    {
        // Distance is measured in 3D, so a height gap also counts toward arrival.
        this.scratch.set(this.destination).sub(this.target.getPosition());
        float currDist = this.scratch.len();
        float maxTravelDist = this.speed * (delta / 1000f);
        
        if( this.target.getStartTime() >= 0 )
        {
        }
        
        // On overshoot the unit snaps to destination and the unused time in ms passes to the next
        // action; a speed of zero would divide by zero.
        if ( maxTravelDist > currDist )
        {
            this.target.setPosition( this.destination );
            // Example: speed 5 over 100 ms allows 0.5 units; with 0.2 left, 60 ms is handed on.
            complete( (long) ((maxTravelDist - currDist) * 1000f / this.speed) );
        }
        else
        {
            this.scratch.set(this.velocity).scl(delta / 1000f);
            this.target.getPosition().add(this.scratch);
        }
        
        // Facing is the angle in degrees of the velocity's x and z.
        if (!facingLocked)
            this.target.setFacing(this.facing.set(this.velocity.x, this.velocity.z).angle());
        else
            this.target.setFacing(this.target.getAttackRange());
        
        if( this.target.getUnitType() == UnitType.PHANTOM )
        	((BattleUnit) this.target).setTransparent( EntityBehaviors.isUnderThreat(this.target) ); 
    }

    @Override
    protected void complete( long delta )
    {
        // The base completion runs first, then the particle effects are ended for the two unit
        // types that use them.
        super.complete( delta );
        
        switch ( this.target.getUnitType() )
        {
            case FIRE_DEMON:
                if ( target instanceof MapEntity )
                {
                    ParticleEffectGroup group = ((MapEntity) target).getParticleGroup();
                    if ( group != null )
                    {
                        List<PooledParticle> list = group.getEffects();
                        if ( list.size() >= 1 )
                        {
                            list.get( 0 ).pooledEffect.allowCompletion();
                        }
                    }
                }
                break;

            case STONE_GOLEM:
                if ( target instanceof MapEntity )
                {
                    ParticleEffectGroup group = ((MapEntity) target).getParticleGroup();
                    if ( group != null )
                    {
                        List<PooledParticle> list = group.getEffects();
                        if ( list.size() >= 2 )
                        {
                            list.get(0).pooledEffect.allowCompletion();
                            list.get(1).pooledEffect.start();
                        }
                    }
                }
                break;

            default:
                return;
        }
    }

    @Override
    public boolean isBlocking()
    {
        return this.blocking;
    }

    /**
     * The point the unit steers to; the same as {@link #getDestination()}.
     */
    public Vector3 getTargetPoint()
    {
        return getDestination();
    }

    public Vector3 getDestination()
    {
        return this.destination;
    }

    // Returns a pooled, normalized copy of the velocity
    public Vector3 getDirection()
    {
        // Each call takes a fresh vector from GeometryPools; a zero velocity gives a zero result.
        return GeometryPools.obtainVector3().set(velocity).nor();
    }

    
    public float getSpeed()
    {
        return this.speed;
    }
    
    public void setSpeed(float value)
    {
        this.speed = value;
    }

    
    /**
     * Multiplies the speed of each SteeringBehavior directly in the sequence, so 1.5 makes them
     * 50% faster. For a move already started only the arrival test and leftover time change,
     * because the velocity was fixed in start.
     */
    public static void scaleSpeeds( ActionSequence<BarracksBuilding> actions, float percent )
    {
        for ( SimAction<BarracksBuilding> action : actions.getActions() )
        {
            if ( action instanceof SteeringBehavior )
            {
                ((SteeringBehavior) action).setSpeed( ((SteeringBehavior) action).getSpeed() * percent );
            }
        }
    }
    
    @SuppressWarnings("rawtypes")
	public static void stopChain(BuildingView b)
    {
        // Only the entity's first timer is examined, or the first action inside it when it is a
        // sequence; an empty sequence leaves nothing to stop.
        SimAction feature = null;
        for (SimAction f : b.getTimers())
        {
            if (feature == null )
            { 
                feature = f;
                if (feature instanceof ActionSequence)
                {
                	Array a = ((ActionSequence) feature).getActions();
                	if( a.size > 0)
                		feature = (SimAction) a.get( 0 );
                	else
                		feature = null;
                }
            }
        }

        // Only clears the moving flag; the move itself stays queued.
        if (feature instanceof SteeringBehavior)
            b.setMoving(false);
    }

    public static SteeringBehavior findFirstMover( BuildingView buildingView )
    {
        if ( buildingView == null )
            return null;
        
        SimAction<?> feature = null;
        // Looks at the first timer only; an empty sequence is tested itself rather than an action
        // inside it.
        for (SimAction<?> f : buildingView.getTimers())
        {
            feature = f;
            if (feature instanceof ActionSequence)
            {
            	ActionSequence<?> sequence = (ActionSequence<?>) feature;
                final Array<?> actions = sequence.getActions( );
                if ( actions.size > 0 )
                {
                    feature = (SimAction) actions.first( );
                }
            }
            // Only the first behavior is checked
            break;
        }
        
        if (feature instanceof SteeringBehavior)
            return (SteeringBehavior) feature;
        return null;
    }

    public void setFinished(boolean finished)
    {
        blocking = finished;
    }

    /**
     * The first move queued on the entity; the same as {@link #findFirstMover(BuildingView)}.
     */
    public static SteeringBehavior forEntity( BuildingView buildingView )
    {
        return findFirstMover( buildingView );
    }
}
