/*
 * Holds a paused flag captured at construction and passes it to the building's setPaused only when
 * the Runnable runs.
 */
package com.prirevik.greedforglory.game.entity;

class CallBuildingFlagTask implements Runnable
{
    final Building building;
    final boolean paused;
    
    CallBuildingFlagTask(Building building, boolean paused)
    {
        this.building = building;
        this.paused = paused;
    }
    
    @Override
    public void run()
    {
        building.setPaused(paused);
    }
}
