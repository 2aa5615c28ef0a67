/*
 * Defers a call to the building's setStartTime; the value is fixed when the task is built, not
 * when it runs.
 */
package com.prirevik.greedforglory.game.entity;

class CallBuildingLongBTask implements Runnable
{
    final Building building;
    final long startTime;
    
    CallBuildingLongBTask(Building building, long startTime)
    {
        this.building = building;
        this.startTime = startTime;
    }
    
    @Override
    public void run()
    {
        building.setStartTime(startTime);
    }
}
