/*
 * Defers a type change: run() passes the captured BuildingType to the building's setType.
 */
package com.prirevik.greedforglory.game.entity;

import com.prirevik.greedforglory.message.BuildingType;

class CallBuildingTypeTask implements Runnable
{
    final Building building;
    final BuildingType type;
    
    CallBuildingTypeTask(Building building, BuildingType type)
    {
        this.building = building;
        this.type = type;
    }
    
    @Override
    public void run()
    {
        building.setType(type);
    }
}
