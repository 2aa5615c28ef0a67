/*
 * Reverses AddWorkerTask when run: population falls by count, the unit leaves the unit list by
 * identity, and a UnitSpawnEvent with false is posted.
 */
package com.prirevik.greedforglory.game.entity;

import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.UnitSpawnEvent;

class RemoveWorkerTask implements Runnable
{
    final GameWorld world;
    final int count;
    final BattleUnit unit;
    
    RemoveWorkerTask(GameWorld world, int count, BattleUnit unit)
    {
        this.world = world;
        this.count = count;
        this.unit = unit;
    }
    
    @Override
    public void run()
    {
        world.population -= count;
        world.units.removeValue(unit, true);
        EventBus.post(new UnitSpawnEvent(unit, false));
    }
}
