/*
 * Deferred placement of a building: run() appends it to the world's building list and registers it
 * on the grid. It then posts a BuildEvent with true, after both of those updates are in place.
 */
package com.prirevik.greedforglory.game.entity;

import com.prirevik.greedforglory.game.events.BuildEvent;
import com.prirevik.greedforglory.game.events.EventBus;

class AddBuildingTask implements Runnable
{
    final GameWorld world;
    final Building building;
    
    AddBuildingTask(GameWorld world, Building building)
    {
        this.world = world;
        this.building = building;
    }
    
    @Override
    public void run()
    {
        world.buildings.add(building);
        world.grid.addToGrid(building, false);
        EventBus.post(new BuildEvent(building, true));
    }
}
