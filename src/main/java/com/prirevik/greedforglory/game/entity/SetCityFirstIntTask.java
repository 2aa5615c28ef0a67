/*
 * Defers setting the world's town center level to the int captured at construction.
 */
package com.prirevik.greedforglory.game.entity;

class SetCityFirstIntTask implements Runnable
{
    final GameWorld world;
    final int value;
    
    SetCityFirstIntTask(GameWorld world, int value)
    {
        this.world = world;
        this.value = value;
    }
    
    @Override
    public void run()
    {
        world.townCenterLevel = value;
    }
}
