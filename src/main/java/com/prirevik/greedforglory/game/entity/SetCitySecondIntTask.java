/*
 * Defers overwriting the world's barracks level, which RemoveBuildingTask otherwise recomputes
 * from the remaining barracks.
 */
package com.prirevik.greedforglory.game.entity;

class SetCitySecondIntTask implements Runnable
{
    final GameWorld world;
    final int value;
    
    SetCitySecondIntTask(GameWorld world, int value)
    {
        this.world = world;
        this.value = value;
    }
    
    @Override
    public void run()
    {
        world.barracksLevel = value;
    }
}
