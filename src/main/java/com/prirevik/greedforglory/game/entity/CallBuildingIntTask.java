/*
 * Defers a phase change: the int captured at construction reaches the building's setPhase only
 * when run() executes.
 */
package com.prirevik.greedforglory.game.entity;

class CallBuildingIntTask implements Runnable
{
    final Building building;
    final int value;
    
    CallBuildingIntTask(Building building, int value)
    {
        this.building = building;
        this.value = value;
    }
    
    @Override
    public void run()
    {
        building.setPhase(value);
    }
}
