/*
 * Hands souls from a unit to nearby soul collectors, nearest first. It gathers Reapers and Reaper
 * Spires within 12 units through ReaperTargetFilter. It then repeatedly gives the closest one as
 * many souls as fit under its cap, recording them as SOULS_COLLECTED stacks and posting an event
 * for each transfer. Bats hand out nothing.
 */
package com.prirevik.greedforglory.ai;

import com.badlogic.gdx.utils.Array;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.RangeFilter;
import com.prirevik.greedforglory.game.TargetFilter;
import com.prirevik.greedforglory.game.TargetFinder;
import com.prirevik.greedforglory.game.effect.EffectFactory;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.effect.StatusEffect;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventFactory;

public class ReaperSoulCollector
{
    private static final TargetFilter reaperFilter = new ReaperTargetFilter();

    public static void collectSouls(BarracksBuilding unit, int amount)
    {
        // Bats cannot collect souls
        if (unit.getUnitType() == UnitType.BAT) return;
        
        // Hand souls to the nearest collectors first until none remain or the amount is used up.
        RangeFilter range = RangeFilter.obtain(12f);
        Array<BuildingView> targets = TargetFinder.findTargetsFiltered(unit, true, true, range, reaperFilter);
        RangeFilter.release(range);
        
        // Each pass removes one candidate, so the loop runs at most once per candidate and stops
        // early once the amount reaches zero.
        while (targets.size > 0 && amount > 0)
        {
            BuildingView bestTarget = null;
            int bestIndex = -1;
            float bestDist = Float.MAX_VALUE;
            for (int i = 0; i < targets.size; i++)
            {
                BuildingView other = targets.get(i);
                // Candidates are compared by distanceBetweenBounds, and the strictly-smaller test
                // keeps the earliest of equally distant candidates.
                float dist = EntityBehaviors.distanceBetweenBounds(unit, other);
                if (dist < bestDist)
                {
                    bestTarget = other;
                    bestDist = dist;
                    bestIndex = i;
                }
            }
            if (bestTarget != null)
            {
                targets.removeIndex(bestIndex);
                
                StatusEffect soulCollectEffect = bestTarget.getEffect(EffectType.SOULS_COLLECTED);
                if (soulCollectEffect == null)
                {
                    // A collector without the effect gets one with zero stacks, so its count
                    // starts at 0.
                    soulCollectEffect = EffectFactory.create(bestTarget, bestTarget, EffectType.SOULS_COLLECTED, 0, 0, -1L, -1L);
                    bestTarget.addEffect(soulCollectEffect);
                }
                int currentCollected = soulCollectEffect.getStacks();
                // Takes the free room under the cap or the remaining amount, whichever is less: a
                // Reaper holding 20 of 30 with 50 souls left takes 10, leaving 40 for the next
                // collector.
                int toRemove = Math.min(getSoulCap(bestTarget) - currentCollected, amount);
                if (toRemove > 0)
                {
                    // Remove only the amount we can collect
                    soulCollectEffect.setStacks(currentCollected + toRemove);
                    EventBus.post(EventFactory.createSoulsCollectedEvent(bestTarget, unit, toRemove));
                }
                
                // We still want to remove deplenished sources so that next iteration we get a different target, even if we have no souls to transfer.
                amount -= toRemove;
            }
        }
    }
    
    public static int getSoulCap(BuildingView from)
    {
        // A PlayerState2 collector, such as a Reaper Spire, holds up to 100 souls; any other
        // collector holds 30.
        if (from instanceof PlayerState2) return 100;
        return 30;
    }
    
    public static int getSoulBonus(int level)
    {
        // Five percent of the Reaper's value at this level, truncated; a value of 130 gives 6.5,
        // returned as 6.
        return (int)(UnitStats.getValueAtLevel(UnitType.REAPER, level)*0.05f);
    }
}
