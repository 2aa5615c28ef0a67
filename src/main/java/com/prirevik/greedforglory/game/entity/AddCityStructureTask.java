/*
 * Deferred placement of a resource structure: run() casts it to Obstacle, adds it to the world's
 * obstacle list and registers it on the grid.
 */
package com.prirevik.greedforglory.game.entity;

class AddCityStructureTask implements Runnable
{
    final GameWorld world;
    
    final ResourceBuilding structure;
    
    AddCityStructureTask(GameWorld world, ResourceBuilding structure)
    {
        this.world = world;
        this.structure = structure;
    }
    
    @Override
    public void run()
    {
        world.obstacles.add((Obstacle) structure);
        world.grid.addToGrid(structure, false);
    }
}
