/*
 * Accepts soul collectors for a unit. The candidate must have positive health, and the origin must
 * be a BarracksBuilding. A Reaper unit qualifies unless the origin is itself a Reaper or the
 * candidate is silenced. A PlayerState2 qualifies when its state is REAPER_SPIRE, and every other
 * candidate is rejected.
 */
package com.prirevik.greedforglory.ai;

import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.game.TargetFilter;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.message.BuildingType;

/**
 * Filter used to find reaper targets.
 */
final class ReaperTargetFilter implements TargetFilter
{
    @Override
    public boolean accepts(BuildingView origin, BuildingView candidate)
    {
        if (candidate.getHealthRatio() > 0 && origin instanceof BarracksBuilding)
        {
            if (candidate instanceof BarracksBuilding)
            {
                BarracksBuilding unit = (BarracksBuilding)candidate;
                // A Reaper is never accepted when the origin is also a Reaper.
                if (unit.getUnitType() == UnitType.REAPER && ((BarracksBuilding)origin).getUnitType() != UnitType.REAPER)
                {
                    // A SILENCE effect on the Reaper removes it from the candidates while the
                    // effect is present.
                    if (candidate.getEffect(EffectType.SILENCE) == null)
                    {
                        return true;
                    }
                }
            }
            else if (candidate instanceof PlayerState2)
            {
                PlayerState2 player = (PlayerState2)candidate;
                if (player.getState() == BuildingType.REAPER_SPIRE)
                {
                    // A living Reaper Spire also collects souls.
                    return true;
                }
            }
        }
        return false;
    }

}
