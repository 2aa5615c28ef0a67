/*
 * Defers a call to the building's addTime with the captured long; running the task twice calls
 * addTime twice with the same value.
 */
package com.prirevik.greedforglory.game.entity;

class CallBuildingLongDTask implements Runnable
{
    final Building building;
    final long time;
    
    CallBuildingLongDTask(Building building, long time)
    {
        this.building = building;
        this.time = time;
    }
    
    @Override
    public void run()
    {
        building.addTime(time);
    }
}
