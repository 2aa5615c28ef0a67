/*
 * Defers setting the world's research level to the captured int when run() executes.
 */
package com.prirevik.greedforglory.game.entity;

class SetCityIntTask implements Runnable
{
    final GameWorld world;
    final int value;
    
    SetCityIntTask(GameWorld world, int value)
    {
        this.world = world;
        this.value = value;
    }
    
    @Override
    public void run()
    {
        world.researchLevel = value;
    }
}
