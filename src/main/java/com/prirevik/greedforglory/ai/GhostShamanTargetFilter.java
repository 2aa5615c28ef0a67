/*
 * Decides whether a ghost shaman may pick another entity as a target. The candidate must be a
 * different BarracksBuilding whose unit type is GHOST_SHAMAN and that carries no
 * GHOST_SHAMAN_POSSESSING effect. Its bounds must also lie within a range of 8 of the querier's
 * position. The type and effect tests return early, so the distance is computed only for
 * candidates that pass them.
 */
package com.prirevik.greedforglory.ai;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.game.TargetFilter;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.message.UnitType;

final class GhostShamanTargetFilter implements TargetFilter
{
    /**
     * Accepts ghost shamans within range that are not already possessing a target.
     */
    @Override
    public boolean accepts( BuildingView querier, BuildingView potentialTarget )
    {
        if ( potentialTarget == querier ) return false;
        // The instanceof test must come before the cast on the next line, or a non-barracks
        // candidate would throw ClassCastException.
        if ( !( potentialTarget instanceof BarracksBuilding ) ) return false;
        if ( ( ( BarracksBuilding ) potentialTarget ).getUnitType() != UnitType.GHOST_SHAMAN ) return false;
        if ( potentialTarget.getEffect( EffectType.GHOST_SHAMAN_POSSESSING ) != null ) return false;
        
        querier.getWorld().getTileGrid().getCellSize();
        Vector3 queryPos = querier.getPosition();
        if ( queryPos == null )
        {
            queryPos = querier.getPosition();
        }
        float range = 8;
        // For example, a candidate whose bounds are 7.5 from the querier passes, exactly 8 still
        // passes because the test is <=, and 8.2 is rejected.
        return EntityBehaviors.distanceToBounds( queryPos, potentialTarget ) <= range;
    }
}
