/*
 * Defers a call to the building's setTime with the long captured at construction, applied only
 * when run() executes.
 */
package com.prirevik.greedforglory.game.entity;

class CallBuildingLongAddTask implements Runnable
{
    final Building building;
    final long time;
    
    CallBuildingLongAddTask(Building building, long time)
    {
        this.building = building;
        this.time = time;
    }
    
    @Override
    public void run()
    {
        building.setTime(time);
    }
}
