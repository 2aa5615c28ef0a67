/*
 * Defers recording a level for one unit type in the world's unitLevels map. An existing entry for
 * that type is overwritten when run.
 */
package com.prirevik.greedforglory.game.entity;

import com.prirevik.greedforglory.message.UnitType;

class PutCityOpIntegerTask implements Runnable
{
    final GameWorld world;
    final UnitType unitType;
    final Integer level;
    
    PutCityOpIntegerTask(GameWorld world, UnitType unitType, Integer level)
    {
        this.world = world;
        this.unitType = unitType;
        this.level = level;
    }
    
    @Override
    public void run()
    {
        world.unitLevels.put(unitType, level);
    }
}
