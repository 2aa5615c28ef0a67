/*
 * Defers overwriting the world's war camp bonus, which RemoveBuildingTask also lowers when a camp
 * is removed.
 */
package com.prirevik.greedforglory.game.entity;

class SetCityThirdIntTask implements Runnable
{
    final GameWorld world;
    final int value;
    
    SetCityThirdIntTask(GameWorld world, int value)
    {
        this.world = world;
        this.value = value;
    }
    
    @Override
    public void run()
    {
        world.warCampBonus = value;
    }
}
