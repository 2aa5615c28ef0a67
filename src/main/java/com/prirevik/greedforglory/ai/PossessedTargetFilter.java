/*
 * Decides whether an entity may be chosen for possession. It must be a different BarracksBuilding
 * with a health ratio above zero, count as hostile to the querier according to TargetFinder, and
 * carry no GHOST_SHAMAN_POSSESSED effect. It must also lie within a range of 8 of the querier's
 * position, measured to its bounds.
 */
package com.prirevik.greedforglory.ai;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.game.TargetFilter;
import com.prirevik.greedforglory.game.TargetFinder;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;

final class PossessedTargetFilter implements TargetFilter
{
    /**
     * Accepts living, hostile units within range that are not already possessed.
     */
    @Override
    public boolean accepts( BuildingView querier, BuildingView potentialTarget )
    {
        if ( querier == potentialTarget ) return false;
        if ( !( potentialTarget instanceof BarracksBuilding ) ) return false;
        // A ratio of exactly 0 counts as dead and is rejected.
        if ( potentialTarget.getHealthRatio() <= 0 ) return false;
        if (TargetFinder.isNotHostile(querier, potentialTarget) ) return false;
        if (potentialTarget.getEffect(EffectType.GHOST_SHAMAN_POSSESSED) != null) return false;

        Vector3 queryPos = querier.getPosition();
        if ( queryPos == null )
        {
            queryPos = querier.getPosition();
        }
        float range = 8;
        // The distance is computed only after every cheaper test has passed. A candidate at 8
        // passes and one at 8.1 does not.
        return EntityBehaviors.distanceToBounds(queryPos, potentialTarget) <= range;
    }
}
