/*
 * Shrinks or removes one entry of a building's unit queue by amount when run, then tells observers
 * through an EntityPairEvent for UNIT_QUEUE.
 */
package com.prirevik.greedforglory.game.entity;

import com.prirevik.greedforglory.game.events.EntityPairEvent;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.message.UnitSummaryMessage;

class ReduceBuildingQueueTask implements Runnable
{
    final Building building;
    
    final UnitSummaryMessage summary;
    
    final int amount;
    
    ReduceBuildingQueueTask(Building building, UnitSummaryMessage summary, int amount)
    {
        this.building = building;
        this.summary = summary;
        this.amount = amount;
    }
    
    @Override
    public void run()
    {
        // The entry is removed by identity once the count would reach zero or below: a count of 2
        // with an amount of 2 removes it, while 6 with 1 leaves 5.
        if(summary.count.intValue() <= amount)
        {
            building.unitQueue.removeValue(summary, true);
        }
        else
        {
            summary.count = Integer.valueOf(summary.count.intValue() - amount);
        }
        
        EventBus.post(new EntityPairEvent(building, BuildingProperty.UNIT_QUEUE));
    }
}
