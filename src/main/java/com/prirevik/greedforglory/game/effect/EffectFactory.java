/*
 * Creates, applies and refreshes status effects on buildings and units, plus a few helpers used by
 * effect code. apply looks for an effect of the same type on the target. If there is none, it
 * builds one through create, attaches it and posts an effect-added event. Otherwise it refreshes
 * the existing effect in place. In both cases a movement-locking type halts the target's steering
 * chain.
 */
package com.prirevik.greedforglory.game.effect;

import com.prirevik.greedforglory.ability.SteeringBehavior;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.data.constants.CombatConstants;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventFactory;
import com.prirevik.greedforglory.message.BuildingType;

/** Factory class for generating effects */
public class EffectFactory {
    
    /** Apply an effect to the target, or refresh it if the target already has an effect of this type */
    public static StatusEffect apply(BuildingView caster, BuildingView target, EffectType type, int strength, long startTime, long duration) {
        StatusEffect effect = target.getEffect(type);
        // A duration of -1 means the effect never expires; otherwise a start of 1000 and a
        // duration of 500 give an expiry of 1500.
        long expireTime = duration == -1 ? -1 : startTime + duration;
        
        if (effect == null) {
            // A fresh effect always starts with one stack.
            effect = create(caster, target, type, 1, strength, startTime, expireTime);
            if (effect != null) {
                target.addEffect(effect);
                // The added event is posted only on first application; a refresh posts none.
                EventBus.post(EventFactory.createEffectAddedEvent(caster, target, effect));
            }
        } else {
            // Refreshing keeps the larger strength and only ever extends a timed expiry, never
            // shortening it.
            effect.refresh(strength, expireTime);
        }
        
        // This also runs on refresh, so re-applying a movement-locking effect stops the target's
        // steering again.
        if (type.blocksMovement()) {
            SteeringBehavior.stopChain(target);
        }
        
        return effect;
    }
    
    /** Apply an effect that doesn't expire */
    public static StatusEffect apply(BuildingView caster, BuildingView target, EffectType type) {
        // Strength 0 and duration -1 give a permanent effect; on an existing effect the refresh
        // cannot lower strength or change a -1 expiry.
        return apply(caster, target, type, 0, 0, -1);
    }
    
    // The two apply forms under the names the unit behaviours call them by.
    public static StatusEffect applyTimedEffect(BuildingView caster, BuildingView target, EffectType type, int strength, long startTime, long duration) {
        return apply(caster, target, type, strength, startTime, duration);
    }

    public static StatusEffect applyEffect(BuildingView caster, BuildingView target, EffectType type) {
        return apply(caster, target, type);
    }

    /** Create an effect */
    public static StatusEffect create(BuildingView source, BuildingView target, EffectType type, int stacks, int strength, long startTime, long expireTime) {
        // Only these five types get a subclass. Building a FEAR effect already takes control away
        // from the target and sends it fleeing, so create has side effects.
        switch (type) {
            case ICE:
                return new IceEffect(source, target, type, stacks, strength, startTime, expireTime);
            case HOT_OIL:
                return new HotOilEffect(source, target, type, stacks, strength, startTime, expireTime);
            case POISON:
                return new PoisonEffect(source, target, type, stacks, strength, startTime, expireTime);
            case FEAR:
                return new FearEffect(source, target, type, stacks, strength, startTime, expireTime);
            case LIGHTNING_COIL_BUFF:
                return new LightningCoilEffect(source, target, type, stacks, strength, startTime, expireTime);
            default:
                return new StatusEffect(source, target, type, stacks, strength, startTime, expireTime);
        }
    }
    
    /**
     * Get the maximum possible duration of the effect applied by this building.
     */
    public static long getMaxDuration(BuildingView building) {
        // Battle units use the fixed gladiator net duration, players get the net catapult duration
        // at their own index, and anything else gets 0.
        if (building instanceof BattleUnit) return CombatConstants.gladiatorNetDuration;
        if (building instanceof PlayerState2) {
            return BuildingStats.getEffectDuration(BuildingType.NET_CATAPULT, ((PlayerState2)building).getIndex());
        }
        return 0;
    }
    
    public static boolean isSpecialUnit(BuildingView building) {
        // Only a barracks unit whose unit type is special counts.
        if (building instanceof BarracksBuilding) {
            return UnitStats.isSpecialType(((BarracksBuilding)building).getUnitType());
        } else {
            return false;
        }
    }
    
    /** Clean up mind controlled and its controller(s) */
    public static void clearMindControl(BuildingView building, StatusEffect effect) {
        // Both mind-control flags are cleared on the one building passed in.
        building.removeEffectFlag(EffectType.MIND_CONTROLLED);
        building.removeEffectFlag(EffectType.MIND_CONTROLLER);
    }
}
