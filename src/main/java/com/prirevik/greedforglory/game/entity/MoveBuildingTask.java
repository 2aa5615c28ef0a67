/*
 * Relocates a building when run: it leaves the grid, takes the new position and re-enters the
 * grid. Any trap found under the building's key is moved to the same position.
 */
package com.prirevik.greedforglory.game.entity;

import com.badlogic.gdx.math.Vector3;

class MoveBuildingTask implements Runnable
{
    final GameWorld world;
    
    final Building building;
    
    final Vector3 position;
    
    MoveBuildingTask(GameWorld world, Building building, Vector3 position)
    {
        this.world = world;
        this.building = building;
        this.position = position;
    }
    
    @Override
    public void run()
    {
        world.grid.removeFromGrid(building);
        building.setPosition(position);
        world.grid.addToGrid(building, false);
        // A null result means no trap shares the key, and only the building moves.
        Trap trap = (Trap) world.findTrapByKey(building.getKey());
        
        if(trap != null)
        {
            trap.setPosition(position);
        }
    }
}
