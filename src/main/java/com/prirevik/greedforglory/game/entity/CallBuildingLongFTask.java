/*
 * Defers advanceTime on the building with the captured time; each run makes exactly one such call.
 */
package com.prirevik.greedforglory.game.entity;

class CallBuildingLongFTask implements Runnable
{
    final Building building;
    final long time;
    
    CallBuildingLongFTask(Building building, long time)
    {
        this.building = building;
        this.time = time;
    }
    
    @Override
    public void run()
    {
        building.advanceTime(time);
    }
}
