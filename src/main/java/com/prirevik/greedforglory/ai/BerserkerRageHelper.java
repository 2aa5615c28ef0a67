/*
 * Adds Orc Berserker rage stacks to an attacking unit and to the units found around it. The
 * attacker either gets a first rage application or two more stacks, and each unit found within the
 * rally range gets a first application or one more stack. The pooled range filter and result array
 * go back to their pools before returning.
 */
package com.prirevik.greedforglory.ai;

import com.badlogic.gdx.utils.Array;
import com.prirevik.greedforglory.game.RangeFilter;
import com.prirevik.greedforglory.game.TargetFinder;
import com.prirevik.greedforglory.game.data.constants.CombatConstants;
import com.prirevik.greedforglory.game.effect.EffectFactory;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.effect.StatusEffect;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.terrain.GeometryPools;

public class BerserkerRageHelper
{
    public static void applyBerserkerRage(BarracksBuilding source, BuildingView target)
    {
        StatusEffect rage = source.getEffect(EffectType.ORC_BERSERKER_RAGE);
        // A first application goes through EffectFactory; later attacks only add two stacks to the
        // existing effect, so 3 stacks become 5.
        if (rage == null)
        {
            EffectFactory.apply(source, source, EffectType.ORC_BERSERKER_RAGE);
        }
        else
        {
            rage.setStacks(rage.getStacks() + 2);
        }

        // Nearby units also gain rage
        RangeFilter range = RangeFilter.obtain(CombatConstants.orcBerserkerRallyRange);
        // The rage variable is reused below for each found unit, so the source's effect is no
        // longer referenced after this point.
        Array<BuildingView> targets = TargetFinder.findAttackTargets(source, range);
        
        for (BuildingView other : targets)
        {
            rage = other.getEffect(EffectType.ORC_BERSERKER_RAGE);
            if (rage == null)
            {
                EffectFactory.apply(source, other, EffectType.ORC_BERSERKER_RAGE);
            }
            else
            {
                rage.setStacks(rage.getStacks() + 1);
            }
        }
        // Both the result array and the range filter come from pools, so they are released only
        // after the loop has finished reading them.
        GeometryPools.release(targets);
        RangeFilter.release(range);
    }

}
