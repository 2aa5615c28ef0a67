/*
 * Spreads a sacred flame ring outward from a production building over 500 ms, striking each unit
 * at most once as the ring reaches it. attachTo must be called first; it sets the owner and resets
 * the timers and the set of struck units. Every 100 ms a pulse finds targets through accepts,
 * applies SILENCE and a damage-over-time effect, and ends any druid or ghost shaman effects tied
 * to a target. The action completes at 500 ms and passes on any time beyond that.
 */
package com.prirevik.greedforglory.ability;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectSet;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.ai.EntityBehaviors;
import com.prirevik.greedforglory.game.TargetFilter;
import com.prirevik.greedforglory.game.TargetFinder;
import com.prirevik.greedforglory.game.data.trap.TrapStats;
import com.prirevik.greedforglory.game.effect.EffectFactory;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.effect.StatusEffect;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.ProductionBuilding;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.message.TrapType;
import com.prirevik.greedforglory.message.UnitType;

public class SacredFlameTrap extends SimAction<ProductionBuilding> implements TargetFilter
{
    private long elapsed;
    private long pulseTimer;
    private float lastPulseDamage;
    private float currentDamage;
    /**
     * Units already struck in this activation; accepts skips them, so no unit is hit twice.
     */
    private ObjectSet<BuildingView> affectedUnits;
    
    public SacredFlameTrap() {
        super((ProductionBuilding)null);
        this.affectedUnits = (ObjectSet<BuildingView>)new ObjectSet();
    }
    
    void attachTo(final ProductionBuilding state) {
        this.target = state;
        this.elapsed = 0L;
        this.pulseTimer = 100L;
        this.lastPulseDamage = 0.0f;
        this.currentDamage = 0.0f;
        this.affectedUnits.clear();
    }
    
    protected void clearState() {
    }
    
    public void update(final long timeElapsed) {
        this.elapsed += timeElapsed;
        // The radius grows linearly up to the full splash radius at 500 ms; with a radius of 6, it
        // is 3 at 250 ms.
        this.currentDamage = TrapStats.getSplashRadius(TrapType.SACRED_FLAME) * this.elapsed / 500.0f;
        this.pulseTimer -= timeElapsed;
        if (this.pulseTimer <= 0L) {
            // Adding instead of resetting keeps the 100 ms cadence when a step overshoots: a timer
            // at -20 becomes 80.
            this.pulseTimer += 100L;
            final Array<BuildingView> affected = TargetFinder.findTargets(this.target, this);
            for (final BuildingView targetBuilding : affected) {
                final int duration = TrapStats.getEffectDurationMillis(TrapType.SACRED_FLAME, this.target.getQueueCount());
                EffectFactory.apply(this.target, targetBuilding, EffectType.SILENCE, 1, MainGame.getStartTime(), duration);
                // The effect level is the building's queue count, which also sets the duration.
                EffectFactory.apply(this.target, targetBuilding, EffectType.SACRED_FLAME_DOT, this.target.getQueueCount(), MainGame.getStartTime(), duration);
                if (targetBuilding instanceof BarracksBuilding) {
                    final UnitType targetUnit = ((BarracksBuilding)targetBuilding).getUnitType();
                    if (targetUnit == UnitType.DRUID) {
                        // A druid caught in the flame loses any DRUID_DISABLE it placed on the
                        // owner's player states.
                        for (final PlayerState2 state : this.target.getOwner().getPlayerStates()) {
                            final StatusEffect effectToRemove = state.getStatusEffect(EffectType.DRUID_DISABLE);
                            if (effectToRemove != null && effectToRemove.getOwner() == targetBuilding) {
                                state.removeEffect(EffectType.DRUID_DISABLE);
                            }
                        }
                    }
                    if (targetUnit == UnitType.GHOST_SHAMAN) {
                        // Ends a ghost shaman's possession on both sides: POSSESSED on the
                        // possessed unit and POSSESSING on the shaman.
                        final StatusEffect possessed = targetBuilding.getStatusEffect(EffectType.GHOST_SHAMAN_POSSESSING);
                        if (possessed != null) {
                            possessed.getOwner().removeEffect(EffectType.GHOST_SHAMAN_POSSESSED);
                            targetBuilding.removeEffect(EffectType.GHOST_SHAMAN_POSSESSING);
                        }
                    }
                }
                this.affectedUnits.add(targetBuilding);
            }
            // The array from findTargets is given back to TargetFinder after use.
            TargetFinder.release(affected);
            this.lastPulseDamage = this.currentDamage;
        }
        // Completes with the overshoot, so 520 ms elapsed passes 20 ms on.
        if (this.elapsed >= 500L) {
            this.complete(this.elapsed - 500L);
        }
    }
    
    public float getCurrentDamage() {
        return this.currentDamage;
    }
    
    /**
     * Accepts a target that has not yet been struck and whose bounds lie within the current radius
     * of the trap's position.
     */
    public boolean accepts(final BuildingView source, final BuildingView target) {
        if (!this.affectedUnits.contains(target)) {
            final float cellSize = source.getWorld().getTileGrid().getCellSize();
            return EntityBehaviors.distanceToBounds(this.target.getPosition(), target) <= this.currentDamage;
        }
        return false;
    }

    /**
     * The current flame radius, held in currentDamage.
     */
    public float getRadius() {
        return getCurrentDamage();
    }
}
