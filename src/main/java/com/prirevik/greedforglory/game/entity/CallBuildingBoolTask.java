/*
 * Holds a flag and hands it to the building's setActive when run, so the change waits until the
 * caller executes this Runnable.
 */
package com.prirevik.greedforglory.game.entity;

class CallBuildingBoolTask implements Runnable
{
    final Building building;
    final boolean active;
    
    CallBuildingBoolTask(Building building, boolean active)
    {
        this.building = building;
        this.active = active;
    }
    
    @Override
    public void run()
    {
        building.setActive(active);
    }
}
