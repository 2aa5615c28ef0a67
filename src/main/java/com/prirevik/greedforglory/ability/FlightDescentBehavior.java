/*
 * Steers an entity toward a fixed ground point while lowering its height every tick, finishing
 * once it has arrived and, if required, touched down. startMove must run first: it takes the
 * destination and scratch vectors from GeometryPools and stores the entity. start then fixes a
 * flat heading scaled by the entity's spawn rate and posts destination and flying events. update
 * lowers y, swaps the flight effect for the descent effect when the entity drops into the low
 * band, clears the descent effect on the ground and moves x and z, while isBlocking reports a
 * grounded entity with no descent effect.
 */
package com.prirevik.greedforglory.ability;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.effect.EffectFactory;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventFactory;
import com.prirevik.greedforglory.terrain.GeometryPools;

/**
 * Moves a flying martyr towards its destination while it descends to the ground.
 */
public class FlightDescentBehavior extends SimAction<BarracksBuilding>
{
    /**
     * Ground point taken from the pool in startMove; its y is always 0, so only x and z steer the
     * entity.
     */
    private Vector3 destination;
    /**
     * When true, reaching the destination is not enough to finish; the entity must also have
     * landed.
     */
    private boolean stopOnArrive;
    /**
     * Grows only on ticks where the entity is not immobilized.
     */
    private long elapsed;
    private boolean landed;
    private boolean arrived;
    /**
     * Horizontal speed in units per second, read from the entity's spawn rate in start.
     */
    private float speed;
    /**
     * Flat unit heading scaled by speed, fixed in start and reused every tick for both movement
     * and facing.
     */
    private Vector3 direction;
    private Vector3 position; // Reusing this instead of allocating one in each update
    private Vector2 facing; // Reusing this instead of allocating one in each update
    private Vector3 step; // Reusing this instead of allocating one in each update

    public FlightDescentBehavior()
    {
        super( null );
    }

    @Override
    public void clearState()
    {
        elapsed = 0;
        landed = false;
        arrived = false;
        speed = 0;
        GeometryPools.releaseVector( direction );
        GeometryPools.releaseVector( position );
        GeometryPools.releaseVector( facing );
        GeometryPools.releaseVector( step );
        direction = null;
        position = null;
        facing = null;
        step = null;
    }

    /**
     * Must be called before start, because start reads destination and writes into direction.
     */
    protected void startMove( BarracksBuilding target, float targetX, float targetZ, boolean stopOnArrive )
    {
        this.destination = GeometryPools.obtainVector3().set( targetX, 0, targetZ );
        this.stopOnArrive = stopOnArrive;

        elapsed = 0;
        landed = false;
        arrived = false;
        this.target = target;

        this.direction = GeometryPools.obtainVector3();
        this.position = GeometryPools.obtainVector3();
        this.facing = GeometryPools.obtainVector2();
        this.step = GeometryPools.obtainVector3();
    }

    @Override
    public void start()
    {
        super.start();
        speed = target.getSpawnRate();
        // Both points have y 0 here, so the heading stays horizontal whatever the entity's height.
        direction.set( destination ).sub( target.getPosition().x, 0, target.getPosition().z );
        // If don't normalize, we might not travel to the exact destination.
        direction.nor();
        direction.scl( speed );
        EventBus.post( EventFactory.createDestinationEvent( target ) );
        EventBus.post( EventFactory.createFlyingEvent( target, true ) );
    }

    @Override
    public void update( long delta )
    {
        if ( target.getActiveEffect( EffectType.IMMOBILIZED ) != null )
        {
            return;
        }

        elapsed += delta;

        position.set( target.getPosition() );
        // Descend at a fixed rate
        final float increment = Math.min( delta, elapsed ) * 6f / 1000f;
        position.y -= increment;
        long excessDelta = delta;
        if ( position.y < 0 )
        {
            // The share of the tick left after touching ground: ending at y -0.1 with an increment
            // of 0.3 over 50 ms gives about 16 ms left over.
            final float preClampIncrement = (-position.y / increment) * delta;
            excessDelta = Math.min( delta, (long) preClampIncrement );
            position.y = 0;
        }

        // Fires once, when the entity is in the band (0, 3] and has no descent effect yet; a drop
        // straight from above that band to 0 skips it.
        if ( target.getActiveEffect( EffectType.MARTYR_DESCENT ) == null && position.y <= 3f
                && position.y > 0 )
        {
            EffectFactory.apply(
                    target, target, EffectType.MARTYR_DESCENT, 0, MainGame.getStartTime(), -1 );
            target.removeEffect( EffectType.MARTYR_FLIGHT );
            EventBus.post( EventFactory.createFlyingEvent(target, false) );
            EventBus.post( EventFactory.createLandingEvent( target ) );
        }

        // landed is set only when the descent effect was applied on an earlier tick and is removed
        // here.
        if ( position.y <= 0 )
        {
            if (target.getActiveEffect( EffectType.MARTYR_DESCENT ) != null)
            {
                target.removeEffect( EffectType.MARTYR_DESCENT );
                landed = true;
            }
        }

        step.set( destination ).sub( position.x, 0, position.z );
        final float currDist = step.len();
        final float maxTravelDist = (delta / 1000f) * speed;

        // Snaps to the destination on overshoot: speed 4 over 100 ms allows 0.4 units; with 0.1
        // left, 75 ms of the tick is unused, and the smaller leftover of descent and travel is
        // kept.
        if ( maxTravelDist > currDist )
        {
            position.x = destination.x;
            position.z = destination.z;
            arrived = true;
            excessDelta = Math.min( excessDelta, (long) ((maxTravelDist - currDist) * 1000f / speed) );
        }
        else
        {
            // Moves along the heading fixed at start rather than re-aiming at the destination.
            step.set( direction ).scl( delta / 1000f );
            position.add( step );
        }

        target.setPosition( position );
        target.setFacing( facing.set( this.direction.x, this.direction.z ).angle() );

        // If arrival comes before landing and stopOnArrive is set, later ticks keep snapping to
        // the destination while the entity descends until it lands.
        if ( arrived && ( landed || !stopOnArrive ) )
        {
            complete( excessDelta );
            target.setMoving( false );
        }
    }

    @Override
    public boolean isBlocking()
    {
        // Blocks only once the entity is on the ground and the descent effect has been removed.
        return target.getPosition().y <= 0 && target.getActiveEffect( EffectType.MARTYR_DESCENT ) == null;
    }
}
