/*
 * Defers world.removeTrapSoldiers for the captured trap until the Runnable is run.
 */
package com.prirevik.greedforglory.game.entity;

class RemoveSoldierTask implements Runnable
{
    final GameWorld world;
    final Trap trap;
    
    RemoveSoldierTask(GameWorld world, Trap trap)
    {
        this.world = world;
        this.trap = trap;
    }
    
    @Override
    public void run()
    {
        world.removeTrapSoldiers(trap);
    }
}
