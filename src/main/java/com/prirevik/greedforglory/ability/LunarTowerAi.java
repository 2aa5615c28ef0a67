/*
 * Drives a spotlight projectile that roams near a tower entity, chases a chosen unit, and pulses
 * damage and a madness effect on units close to it. start(target) must be called first: it creates
 * and adds the spotlight, reads damage, speed and range, and arms the pulse and reclaim timers.
 * Each update keeps or picks a chase unit from the owner's units, picks a random wander point when
 * there is none, and moves the spotlight toward the current point unless disabled. It then runs
 * down the pulse timer. Pulses that hit anything also run down the reclaim timer, and when that
 * expires the entity's phase is lowered unless a kingdom bonus roll spares it; onRelease removes
 * the spotlight from the world.
 */
package com.prirevik.greedforglory.ability;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.ai.EntityBehaviors;
import com.prirevik.greedforglory.ai.GnomishBoosterTrap;
import com.prirevik.greedforglory.game.TargetFinder;
import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.data.unit.TargetLayer;
import com.prirevik.greedforglory.game.data.unit.TargetPriority;
import com.prirevik.greedforglory.game.effect.EffectFactory;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.entity.ProjectileType;
import com.prirevik.greedforglory.game.entity.TowerBuilding;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventFactory;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.KingdomBonusType;
import com.prirevik.greedforglory.terrain.GeometryPools;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public class LunarTowerAi extends SimAction<PlayerState2>
{
    protected float            attackRange;
    protected float            damage;
    /**
     * Length of one reclaim period: 20 seconds in milliseconds.
     */
    private static final int   DURATION_MS         = (int) TimeUnit.SECONDS.toMillis( 20 );
    
    /**
     * Milliseconds until the next pulse; can go negative within a tick and is then topped up by
     * one attack interval.
     */
    protected int              pulseTimer;
    protected TowerBuilding     spotlight;
    protected float             moveSpeed;
    /**
     * Milliseconds left before the next phase drop; only shrinks on ticks where a pulse hits
     * something.
     */
    protected int 				reclaimTimer;
    /**
     * True while the spotlight heads to a random wander point; cleared on arrival or when a chase
     * unit is chosen.
     */
    protected boolean           wandering          = false;
    protected Vector3 targetPosition = new Vector3();
    /**
     * Unit the spotlight currently follows, or null while wandering.
     */
    protected BarracksBuilding target3;
    /**
     * Reused list of units hit by the current pulse, cleared before each pulse.
     */
    protected Array<BarracksBuilding> pulseTargets       = new Array<BarracksBuilding>( );

    public LunarTowerAi()
    {
        super( null );
    }
    
    @Override
    public void clearState()
    {
        spotlight = null;
        targetPosition.set( 0, 0, 0 );
        wandering = false;
        target3 = null;
        attackRange = 0;
        damage = 0;
        pulseTimer = 0;
        reclaimTimer = 0;
        pulseTargets.clear();
        moveSpeed = 0;
    }

    @Override
    public void onRelease( )
    {
        spotlight.getWorld().removeEntity( spotlight );
    }

    public void start( PlayerState2 target )
    {
        this.target = target;
        spotlight = target.getWorld().getProjectileFactory().create( target.getWorld() );
        spotlight.setProjectileType( ProjectileType.LUNAR_SPOTLIGHT );
        spotlight.getPosition( ).set( target.getPosition( ) ).add( 0, 1f, 0 );
        target.getWorld().addEntity( spotlight );
        EventBus.post( EventFactory.createTowerEvent( this.spotlight, target.getIndex() ) );
        damage = BuildingStats.getDamage( target.getState(), target.getIndex() );
        moveSpeed = target.getWorld().getMovementStats().getSpeedMultiplier();
        attackRange = BuildingStats.getRangeBonus( BuildingType.LUNAR_TOWER );
        
        pulseTimer = (int) target.getAttackInterval( );
        reclaimTimer = DURATION_MS;
    }
    
    @Override
    public void update( long delta )
    {
        // With no count left, the spotlight is removed and the action completed with the whole
        // delta.
        if ( target.getMaxCount( ) <= 0 )
        {
            this.onRelease( );
            complete( delta );
        }
        
        if ( target3 != null )
        {
            if ( target3.getHealthRatio( ) <= 0 || TargetFinder.isHostile( target, target3 ) )
            {
                target3 = null;
            }
            else if ( EntityBehaviors.distanceBetweenCenters( target, target3 ) > attackRange )
            {
                // an out-of-range target is kept
            }
        }

        if ( target3 == null )
        {
            // Range is measured from the tower's center, while the nearest unit is picked by
            // distance from the spotlight, so the chosen unit is the in-range one closest to where
            // the light already is.
            BarracksBuilding nearest = null;
            float distance = Float.MAX_VALUE;
            if( target.getOwner() != null )
            {
	            for ( BarracksBuilding unit : target.getOwner().getUnits( ) )
	            {
	                if ( TargetFinder.isHostile( target, unit ) )
	                    continue;

	                // Only units the ground layer can target and that lie within attackRange of
	                // the tower are candidates.
	                if ( !TargetLayer.GROUND.canTargetUnit( unit ) || EntityBehaviors.distanceBetweenCenters( target, unit ) > this.attackRange )
	                    continue;
	
	                float newDistance = EntityBehaviors.distanceBetweenCenters( spotlight, unit );
	                if ( newDistance < distance )
	                {
	                    nearest = unit;
	                    distance = newDistance;
	                }
	            }
            }
            if ( nearest != null )
                target3 = nearest;
        }

        if ( target3 == null && !wandering )
        {
            float speedMultiplier = moveSpeed;
            // Wander radius grows with the world's speed multiplier: range 5 at multiplier 2 gives
            // a disc of radius 10.
            float radius = this.attackRange * speedMultiplier;
            
            Random random = target.getWorld().getRandom();
            float angle = random.nextFloat( ) * 2 * MathUtils.PI;
            // Sum of two uniform draws folded back into [0, 1], so longer distances are more
            // likely and points spread evenly over the disc's area: draws 0.7 and 0.6 give 1.3,
            // folded to 0.7.
            float tempDistance = random.nextFloat( ) + random.nextFloat( );
            if ( tempDistance > 1 )
                tempDistance = 2 - tempDistance;

            radius *= tempDistance;
            targetPosition.set( target.getPosition( ) ).add( MathUtils.cos( angle ) * radius, 0, MathUtils.sin( angle ) * radius );
            wandering = true;
        }

        // A disabled tower neither moves its spotlight nor deals damage, but its pulses still
        // apply madness.
        boolean disabled = target.getActiveEffect( EffectType.DRUID_DISABLE ) != null;
        float speedMultiplier = moveSpeed;
        if ( target3 != null )
        {
           // Following a unit cancels wandering, so a fresh wander point is drawn once the unit is
           // dropped.
           targetPosition.set( target3.getPosition().x, 0f, target3.getPosition().z );
        	wandering = false;
        }
        
        if ( !disabled )
        {
            float distance = EntityBehaviors.scaledDistance( spotlight.getPosition(), targetPosition, speedMultiplier );
            // Speed is in units per second: a multiplier of 2 over 50 ms moves 0.1 units, capped
            // at the remaining distance so the light stops on the point.
            float moveStep = speedMultiplier * 1 * delta / 1000;
            moveStep = Math.min( moveStep, distance );
            
            // The heading is taken from the spotlight's x and z; the pooled vector is returned to
            // the pool right after use.
            Vector3 step = GeometryPools.obtainVector3().set( targetPosition ).sub( spotlight.getPosition().x, 0, spotlight.getPosition().z ).nor().scl( moveStep );
            spotlight.getPosition( ).add( step );
            spotlight.setAttackSpeed( 0 );
            GeometryPools.releaseVector( step );
            // Within one unit of the point, wandering ends so the next tick without a chase unit
            // draws a new point.
            if ( distance - moveStep < 1 )
            {
                wandering = false;
            }
        }

        pulseTimer -= delta;
        if ( pulseTimer <= 0 )
        { 
        	// Read afresh on each pulse, and used both as the madness duration and to re-arm the
        	// pulse timer.
        	int pulseDuration = (int) target.getAttackInterval( );
            pulseTargets.clear( );

            if( target.getOwner() != null )
            {
	            for ( BarracksBuilding unit : target.getOwner().getUnits( ) )
	            {
	                if ( TargetFinder.isHostile( target, unit ) )
	                    continue;
	                
	                if ( !TargetLayer.GROUND.canTargetUnit( unit ) )
	                    continue;
	                
	                float distance = EntityBehaviors.distanceBetweenCenters( spotlight, unit );
	                // Pulses reach units within 3 units of the spotlight, separate from the
	                // tower's attackRange.
	                if ( distance >= 3 )
	                    continue;
	
	                pulseTargets.add( unit );
	            }
            }
            
            // The loop variable hides the field, so this.target below is the tower and target is
            // the unit being hit.
            for ( BarracksBuilding target : pulseTargets )
            {
                if ( !disabled )
                {
                    AttackBehavior.applyDamageOfType( this.target, target, damage, TargetPriority.NONE, 1 );
                }
                
                EffectFactory.apply( this.target, 
                                     target, 
                                     EffectType.LUNAR_MADNESS, 
                                     1, 
                                     MainGame.getStartTime( ), 
                                     pulseDuration );
            }
            
            if ( pulseTargets.size > 0 )
            {
                GnomishBoosterTrap.activateNearby( target );
                
                // Only this tick's delta is taken off, not the time since the last pulse: with 16
                // ms ticks each hitting pulse removes 16 ms.
                reclaimTimer -= delta;
                if( reclaimTimer <= 0 )
                {
                	// Adding rather than resetting keeps any overshoot, so periods do not drift.
                	reclaimTimer += DURATION_MS;
                	float extraTime = ArtifactHelper.getBonusValue( target.getWorld(), KingdomBonusType.BUILDING_AMMO_RECLAIM, target.getState( ) );
                	// The bonus acts as a chance to skip the drop: a value of 0.25 spares it about
                	// one time in four, and a value of 0 or less never spares it.
                	if( extraTime <= 0 || target.getWorld().getRandom().nextFloat( ) >= extraTime )
                	{
                		target.setPhase( target.getMaxCount() - 1 );
                	}
                }
            }
            // Adding the interval keeps the pulse schedule from drifting when a tick overshoots.
            pulseTimer += pulseDuration;
        }
    }
}
