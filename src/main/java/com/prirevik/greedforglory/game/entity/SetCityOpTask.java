/*
 * Defers setting the unit type currently being researched in the world; run() overwrites
 * currentResearch with the captured type.
 */
package com.prirevik.greedforglory.game.entity;

import com.prirevik.greedforglory.message.UnitType;

class SetCityOpTask implements Runnable
{
    final GameWorld world;
    final UnitType unitType;
    
    SetCityOpTask(GameWorld world, UnitType unitType)
    {
        this.world = world;
        this.unitType = unitType;
    }
    
    @Override
    public void run()
    {
        world.currentResearch = unitType;
    }
}
