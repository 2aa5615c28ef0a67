/*
 * Defers selecting the world's active mode: run() stores the captured trap type in activeMode,
 * replacing the previous one.
 */
package com.prirevik.greedforglory.game.entity;

import com.prirevik.greedforglory.message.TrapType;

class SetCityNvTask implements Runnable
{
    final GameWorld world;
    final TrapType trapType;
    
    SetCityNvTask(GameWorld world, TrapType trapType)
    {
        this.world = world;
        this.trapType = trapType;
    }
    
    @Override
    public void run()
    {
        world.activeMode = trapType;
    }
}
