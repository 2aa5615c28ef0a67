/*
 * Unit AI constructed with the GLADIATOR unit type. It also offers a static check that asks
 * BuildingStats whether an entity matches the MIND_FLAYER_TOWER building type.
 */
package com.prirevik.greedforglory.ai;

import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.UnitType;

public class MindFlayerTowerAbility extends UnitAI
{
    public MindFlayerTowerAbility()
    {
        super( UnitType.GLADIATOR );
    }
    
    /** Returns true if this is a mind flayer tower structure */
    public static boolean isMindFlayerTower( BuildingView entity )
    {
        return BuildingStats.matchesBuilding( entity, BuildingType.MIND_FLAYER_TOWER );
    }
}
