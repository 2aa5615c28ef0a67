/*
 * Replaces the world's inventory with the given Array when run. The reference itself is stored, so
 * later edits to that Array show up in the world.
 */
package com.prirevik.greedforglory.game.entity;

import com.badlogic.gdx.utils.Array;

class SetCityArrayTask implements Runnable
{
    final GameWorld world;
    final Array inventory;
    
    SetCityArrayTask(GameWorld world, Array inventory)
    {
        this.world = world;
        this.inventory = inventory;
    }
    
    @Override
    public void run()
    {
        world.inventory = inventory;
    }
}
