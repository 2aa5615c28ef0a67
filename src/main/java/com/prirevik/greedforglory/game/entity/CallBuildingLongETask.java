/*
 * Defers setElapsed on the building with the elapsed value captured at construction, applied when
 * run() executes.
 */
package com.prirevik.greedforglory.game.entity;

class CallBuildingLongETask implements Runnable
{
    final Building building;
    final long elapsed;
    
    CallBuildingLongETask(Building building, long elapsed)
    {
        this.building = building;
        this.elapsed = elapsed;
    }
    
    @Override
    public void run()
    {
        building.setElapsed(elapsed);
    }
}
