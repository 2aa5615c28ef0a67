/*
 * Runs the gnomish booster trap, which hands nearby player entities Booster Ready stacks and later
 * spends them to give those entities a timed Booster Active effect. onStart grants one Ready stack
 * to each qualifying entity in the trap's trigger radius. activateNearby, called for an entity,
 * finds booster traps within that radius and calls boost on each one. boost applies the Active
 * effect with the trap's queue count as its level, takes one Ready stack from each affected
 * entity, lowers the trap's level cap by one and sets a delay and then a reset action. The pooled
 * range filters, effect filters and target arrays are released at the end of each method that
 * obtains them.
 */
package com.prirevik.greedforglory.ai;

import com.badlogic.gdx.utils.Array;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.EffectFilter;
import com.prirevik.greedforglory.game.RangeFilter;
import com.prirevik.greedforglory.game.TargetFinder;
import com.prirevik.greedforglory.game.data.trap.TrapStats;
import com.prirevik.greedforglory.game.effect.EffectFactory;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.effect.StatusEffect;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.entity.ProductionBuilding;
import com.prirevik.greedforglory.message.TrapType;
import com.prirevik.greedforglory.sim.ActionFactory;

public class GnomishBoosterTrap implements TrapListener
{
    /**
     * Adds a Booster Ready stack to each nearby entity that qualifies.
     */
    @Override
    public void onStart(ProductionBuilding building)
    {
        // The level cap works as a remaining-use counter: boost lowers it by one each time it
        // fires, and at zero or below neither onStart nor boost does anything.
        if (building.getLevelCap() > 0) {
            RangeFilter range = RangeFilter.obtain( TrapStats.getTriggerRadius( TrapType.GNOMISH_BOOSTER ) ).withHorizontalDistance();
            Array<BuildingView> nearby = TargetFinder.findAttackTargets( building, range );
            
            for ( BuildingView entity : nearby )
            {
                // Only PlayerState2 entities receive a stack. Any other kind found in range is
                // skipped, and so is any entity whose created time is zero or negative.
                if ( ( entity instanceof PlayerState2 ) == false ) continue;
                if ( entity.getCreatedTime() <= 0 ) continue;
                StatusEffect effect = entity.getEffect( EffectType.GNOMISH_BOOSTER_READY );
                // The first grant creates the effect with one stack and passes -1 as its duration.
                // Later starts only add a stack, so three starts leave a nearby entity at 3
                // stacks.
                if ( effect == null )
                {
                    EffectFactory.apply( building, entity, EffectType.GNOMISH_BOOSTER_READY, 1, MainGame.getStartTime(), -1 );
                }
                else
                {
                    effect.setStacks(effect.getStacks() + 1);
                }
            }
            // Both pooled objects are returned only after the loop has finished reading them.
            TargetFinder.release( nearby );
            RangeFilter.release( range );
        }
    }
    
    /**
     * Sets a three-minute delay action on the building.
     */
    @Override
    public void onTrigger( ProductionBuilding building )
    {
        building.setAction(ActionFactory.createDelay( building, 180000 ));
    }

    @Override
    public void onTick( ProductionBuilding building ) {}

    @Override
    public void onTargetEntered( ProductionBuilding building, BuildingView target )  {   }

    @Override
    public void onBuildingDestroyed( ProductionBuilding building, PlayerState2 destroyed ) {}
    
    // *********************************************************************************************
    // STATIC METHODS
    // *********************************************************************************************
    
    public static void boost( ProductionBuilding trap )
    {
        // boost fires only when the owner is active, the trap is neither upgrading nor locked, it
        // is marked ready, and its level cap is still above zero.
        if (trap.getOwner().isActive() && !trap.isUpgrading() && trap.isReady() && !trap.isLocked() && trap.getLevelCap() > 0)
        {
            // The queue count serves both as the effect level and as the key that selects the
            // duration from TrapStats.
            int level = trap.getQueueCount();
            int duration = TrapStats.getEffectDurationMillis( TrapType.GNOMISH_BOOSTER, level );
            RangeFilter range = RangeFilter.obtain( TrapStats.getTriggerRadius( TrapType.GNOMISH_BOOSTER ) ).withHorizontalDistance();
            EffectFilter filter = EffectFilter.obtain( EffectType.GNOMISH_BOOSTER_READY );
            // The search is narrowed by an effect filter built from GNOMISH_BOOSTER_READY, on top
            // of the horizontal trigger radius.
            Array<BuildingView> nearby = TargetFinder.findTargets( trap, range, filter );
            for ( BuildingView entity : nearby )
            {
                // Any running Active effect is cleared before the new one is applied, so its level
                // and duration come from this boost.
                entity.clearEffect( EffectType.GNOMISH_BOOSTER_ACTIVE );
                EffectFactory.apply( trap, entity, EffectType.GNOMISH_BOOSTER_ACTIVE, level, MainGame.getStartTime(), duration );
                StatusEffect effect = entity.getEffect( EffectType.GNOMISH_BOOSTER_READY );
                if ( effect != null )
                {
                    // Spends one Ready stack. An effect left at zero stacks is not removed here;
                    // activateNearby clears it the next time it finds no stacks.
                    effect.setStacks( effect.getStacks() - 1 );
                }
            }
            
            // Clearing ready makes the isReady check reject further boosts. The level cap then
            // drops by one, for example from 3 to 2, and the delay of the effect's duration and
            // the reset action are set in that order.
            trap.setReady( false );
            int levelcap = trap.getLevelCap();
            trap.setLevelCap( levelcap - 1 );
            trap.setAction( ActionFactory.createDelay( trap, duration ) );
            trap.setAction( ActionFactory.createTrapReset(trap) );
            
            TargetFinder.release( nearby );
            RangeFilter.release( range );
            EffectFilter.release( filter );
        }
    }
    
    public static void activateNearby( PlayerState2 entity )
    {
        StatusEffect booster = entity.getEffect( EffectType.GNOMISH_BOOSTER_READY );
        if ( booster != null )
        {
            // While stacks remain, every booster trap within the trigger radius of the entity is
            // asked to boost. With zero or fewer stacks, the spent effect is removed instead.
            if ( booster.getStacks() > 0 )
            {
                float radius = TrapStats.getTriggerRadius( TrapType.GNOMISH_BOOSTER );
                
                for ( ProductionBuilding building : entity.getWorld().getProductionBuildings() )
                {
                    if ( building.getProduct() != TrapType.GNOMISH_BOOSTER ) continue;
                    // The negated <= also skips a distance of NaN, which a plain > test would let
                    // through.
                    if ( !( EntityBehaviors.distanceBetweenCenters( building, entity ) <= radius ) ) continue;
                    
                    // boost still makes its own readiness checks, so a trap in range that is
                    // locked, upgrading or out of level cap is left alone.
                    boost(building);
                }
            }
            else
            {
                entity.clearEffect( EffectType.GNOMISH_BOOSTER_READY );
            }
        }
    }
}
