/*
 * Refills an entity's health in proportion to elapsed time over a set duration. When the duration
 * ends, it makes the entity untargetable for the recovery time, removes the reviving effect, plays
 * the special animation and posts an event. startRevive must set the entity and duration before
 * any update.
 */
package com.prirevik.greedforglory.ability;

import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.data.constants.CombatConstants;
import com.prirevik.greedforglory.game.effect.EffectFactory;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventFactory;
import com.prirevik.greedforglory.anim.AnimState;

public class PhoenixReviveBehavior extends SimAction<BarracksBuilding>
{
    private long duration;
    private long elapsed;
    
    public void startRevive( BarracksBuilding target, long duration )
    {
        this.target = target;
        this.duration = duration;
        this.elapsed = 0;
    }
    
    @Override
    protected void clearState( )
    {
        
    }

    @Override
    public void update( long delta )
    {
        elapsed += delta;
        
        if ( elapsed > 0 )
        {
            // Health follows elapsed time: max 100 with a 2000 ms duration gives 25 after 500 ms,
            // capped at full.
            target.setHealth( target.getMaxHealth( ) * Math.min( 1, elapsed / (float) duration ) );
        }
        
        // With a duration of 0 the revive ends on the first update that adds time.
        if ( elapsed >= duration )
        {
        	EffectFactory.apply(
        			target, target, EffectType.UNTARGETABLE, 1, MainGame.getStartTime(), CombatConstants.phoenixReviveRecoveryTime );
            target.removeEffect( EffectType.PHOENIX_REVIVING );
            target.addEffect( ActionFactory.createAnimation( target, AnimState.special, 1 ) );
            // Time past the duration is passed on to the next action.
            complete( elapsed - duration );
            EventBus.post( EventFactory.createBoolEvent( true ) );
        }
    }
}
