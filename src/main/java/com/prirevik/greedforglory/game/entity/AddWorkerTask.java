/*
 * When run, raises world population by count, adds the unit to the world's unit list and posts a
 * UnitSpawnEvent with true. RemoveWorkerTask reverses each of these steps.
 */
package com.prirevik.greedforglory.game.entity;

import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.UnitSpawnEvent;

class AddWorkerTask implements Runnable
{
    final GameWorld world;
    final int count;
    final BattleUnit unit;
    
    AddWorkerTask(GameWorld world, int count, BattleUnit unit)
    {
        this.world = world;
        this.count = count;
        this.unit = unit;
    }
    
    @Override
    public void run()
    {
        world.population += count;
        world.units.add(unit);
        EventBus.post(new UnitSpawnEvent(unit, true));
    }
}
