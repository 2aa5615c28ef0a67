/*
 * Takes amount units off one world inventory entry when run, removing the entry once it would hold
 * none. No event is posted.
 */
package com.prirevik.greedforglory.game.entity;

import com.prirevik.greedforglory.message.UnitSummaryMessage;

class ReduceQueueCountAltTask implements Runnable
{
    final GameWorld world;
    
    final UnitSummaryMessage summary;
    
    final int amount;
    
    ReduceQueueCountAltTask(GameWorld world, UnitSummaryMessage summary, int amount)
    {
        this.world = world;
        this.summary = summary;
        this.amount = amount;
    }
    
    @Override
    public void run()
    {
        // The entry is removed by identity if amount covers its whole count: a count of 4 with an
        // amount of 4 is dropped, while 4 with 1 leaves 3.
        if(summary.count.intValue() <= amount)
        {
            world.inventory.removeValue(summary, true);
        }
        else
        {
            summary.count = Integer.valueOf(summary.count.intValue() - amount);
        }
    }
}
