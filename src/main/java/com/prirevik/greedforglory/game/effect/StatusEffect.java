package com.prirevik.greedforglory.game.effect;

import com.badlogic.gdx.graphics.Color;
import com.prirevik.greedforglory.anim.ParticleEffectGroup;
import com.prirevik.greedforglory.ability.SteeringBehavior;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.MapEntity;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventFactory;

/**
 * An effect on a target. Effects are normally created via the EffectFactory.
 * Normally, these will be instances of this class, but certain effect
 * types require different functionality, which is implemented via subclassing.
 */
public class StatusEffect implements EffectHolder {
    
    /** Source of the effect */
    BuildingView owner;
    
    /** Type of the effect */
    EffectType type;
    
    /** Number of stacks of this effect */
    int stacks;
    
    /** Strength of the effect */
    int strength;
    
    /** Start time of the effect */
    long startTime;
    
    /** The time at which this effect expires, or -1 if it doesn't expire */
    long expireTime;
    
    /**
     * The target parameter is not stored; only the owner keeps a reference to a building.
     */
    public StatusEffect(BuildingView owner, BuildingView target, EffectType type, int stacks, int strength, long startTime, long expireTime) {
        this.owner = owner;
        this.type = type;
        this.stacks = stacks;
        this.strength = strength;
        this.startTime = startTime;
        this.expireTime = expireTime;
    }
    
    public BuildingView getOwner() {
        return owner;
    }

    // The owner under the names the callers read it by (for NEXT_TARGET the owner is the target
    // to remember).
    public BuildingView getSource() {
        return owner;
    }

    public BuildingView getTarget() {
        return owner;
    }

    public EffectType getType() {
        return type;
    }

    public int getStacks() {
        return stacks;
    }

    /** Set the stack count of this effect */
    public void setStacks(int stacks) {
        this.stacks = stacks;
    }

    public int getStrength() {
        return strength;
    }

    /** Set the strength of this effect */
    public void setStrength(int strength) {
        this.strength = strength;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    /** The strength is the level of whatever applied the effect. */
    public int getLevel() {
        return strength;
    }

    public long getEndTime() {
        return expireTime;
    }
    
    /** Cleans up the target when this effect is removed from it */
    public void remove(BuildingView target) {
        // Only the types listed here need target cleanup; every other type falls through to
        // default and does nothing before the movement check below.
        switch (getType()) {
            case HIDE:
            case CHARGE:
            case FROSTBITE: {
                if (target instanceof MapEntity) {
                    ParticleEffectGroup pe = ((MapEntity)target).getEffectGroup();
                    if (pe != null) {
                        // Passing null clears any tint the effect group was given while the effect
                        // was active.
                        pe.setColor((Color) null);
                    }
                }
                break;
            }
            case CLOUD_MONK_DISABLE:
                if (target instanceof MapEntity) {
                    ParticleEffectGroup pe = ((MapEntity)target).getEffectGroup();
                    if (pe != null) {
                        pe.setColor((Color) null);
                    }
                }
                break;
            case MIND_CONTROL_COOLDOWN:
                // Ending the cooldown posts a follower event for the target so listeners can
                // react.
                EventBus.post(EventFactory.createFollowerEvent(target));
                break;
            default:
                break;
        }
                
        // Movement-locking types stop the target's steering chain on removal as well as on apply.
        if (getType().blocksMovement()) {
            SteeringBehavior.stopChain(target);
        }
    }
    
    /** Called from EffectFactory when effect on a target is re-applied */
    public void refresh(int newStrength, long newExpireTime) {
        // Refreshing never weakens an effect: strength and expiry only ever move upward.
        if (newStrength > strength) {
            strength = newStrength;
        }
        
        // An expiry of -1 compares below any real time, so a non-expiring effect keeps its -1
        // expiry and is never given a timed one.
        if (expireTime != -1 && newExpireTime > expireTime) {
            expireTime = newExpireTime;
        }
    }
}
