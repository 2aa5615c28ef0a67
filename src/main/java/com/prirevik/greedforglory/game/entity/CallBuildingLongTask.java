/*
 * Defers setDuration on the building; the duration is fixed at construction and applied when run()
 * executes.
 */
package com.prirevik.greedforglory.game.entity;

class CallBuildingLongTask implements Runnable
{
    final Building building;
    final long duration;
    
    CallBuildingLongTask(Building building, long duration)
    {
        this.building = building;
        this.duration = duration;
    }
    
    @Override
    public void run()
    {
        building.setDuration(duration);
    }
}
