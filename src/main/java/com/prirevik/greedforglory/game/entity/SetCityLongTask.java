/*
 * Defers setting the world's research end time to the long captured at construction.
 */
package com.prirevik.greedforglory.game.entity;

class SetCityLongTask implements Runnable
{
    final GameWorld world;
    final long value;
    
    SetCityLongTask(GameWorld world, long value)
    {
        this.world = world;
        this.value = value;
    }
    
    @Override
    public void run()
    {
        world.researchEndTime = value;
    }
}
