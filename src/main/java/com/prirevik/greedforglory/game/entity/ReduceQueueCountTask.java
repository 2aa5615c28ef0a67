/*
 * Lowers one world inventory entry by amount when run, or removes that exact entry when the amount
 * covers its count. No event is posted.
 */
package com.prirevik.greedforglory.game.entity;

import com.prirevik.greedforglory.message.UnitSummaryMessage;

class ReduceQueueCountTask implements Runnable
{
    final GameWorld world;
    
    final UnitSummaryMessage summary;
    
    final int amount;
    
    ReduceQueueCountTask(GameWorld world, UnitSummaryMessage summary, int amount)
    {
        this.world = world;
        this.summary = summary;
        this.amount = amount;
    }
    
    @Override
    public void run()
    {
        // A count of 5 with an amount of 8 removes the entry; a count of 5 with an amount of 2
        // leaves 3.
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
