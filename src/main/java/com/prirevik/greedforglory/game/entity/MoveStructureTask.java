/*
 * Relocates an obstacle when run: it is removed from the grid, given the new position and
 * re-added. A trap stored under the obstacle's key follows it.
 */
package com.prirevik.greedforglory.game.entity;

import com.badlogic.gdx.math.Vector3;

class MoveStructureTask implements Runnable
{
    final GameWorld world;
    
    final Obstacle obstacle;
    
    final Vector3 position;
    
    MoveStructureTask(GameWorld world, Obstacle obstacle, Vector3 position)
    {
        this.world = world;
        this.obstacle = obstacle;
        this.position = position;
    }
    
    @Override
    public void run()
    {
        world.grid.removeFromGrid(obstacle);
        obstacle.setPosition(position);
        world.grid.addToGrid(obstacle, false);
        // Looked up only after the grid update; if no trap matches the key, nothing further
        // happens.
        Trap trap = (Trap) world.findTrapByKey(obstacle.getKey());
        
        if(trap != null)
        {
            trap.setPosition(position);
        }
    }
}
