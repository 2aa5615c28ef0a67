/*
 * Defers recording a level for one trap type in the world's modes map. run() puts the pair,
 * replacing any level already stored under that type.
 */
package com.prirevik.greedforglory.game.entity;

import com.prirevik.greedforglory.message.TrapType;

class PutCityNvIntegerTask implements Runnable
{
    final GameWorld world;
    final TrapType trapType;
    final Integer level;
    
    PutCityNvIntegerTask(GameWorld world, TrapType trapType, Integer level)
    {
        this.world = world;
        this.trapType = trapType;
        this.level = level;
    }
    
    @Override
    public void run()
    {
        world.modes.put(trapType, level);
    }
}
