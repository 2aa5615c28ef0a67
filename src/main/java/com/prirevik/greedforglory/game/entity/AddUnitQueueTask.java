/*
 * Adds amount units of one type to a building's unit queue when run, merging into an existing
 * entry of that type or appending a new one. It then posts an EntityPairEvent for UNIT_QUEUE so
 * observers see the changed queue.
 */
package com.prirevik.greedforglory.game.entity;

import com.prirevik.greedforglory.game.events.EntityPairEvent;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.message.UnitSummaryMessage;
import com.prirevik.greedforglory.message.UnitType;

import java.util.Iterator;

class AddUnitQueueTask implements Runnable
{
    final Building building;
    
    final UnitType unitType;
    
    final int amount;
    
    AddUnitQueueTask(Building building, UnitType unitType, int amount)
    {
        this.building = building;
        this.unitType = unitType;
        this.amount = amount;
    }
    
    @Override
    public void run()
    {
        boolean foundEntry = false;
        Iterator iterator = building.unitQueue.iterator();
        
        UnitSummaryMessage entry;
        
        // Enum types compare by identity, and the break leaves later entries untouched. Example: a
        // queued count of 4 with an amount of 1 becomes 5.
        while(iterator.hasNext())
        {
            entry = (UnitSummaryMessage)iterator.next();
            
            if(entry.type == unitType)
            {
                entry.count = Integer.valueOf(entry.count.intValue() + amount);
                foundEntry = true;
                break;
            }
        }
        
        if(!foundEntry)
        {
            entry = new UnitSummaryMessage();
            entry.type = unitType;
            entry.count = Integer.valueOf(amount);
            building.unitQueue.add(entry);
        }
        
        // Posted in both branches, after the queue has been changed.
        EventBus.post(new EntityPairEvent(building, BuildingProperty.UNIT_QUEUE));
    }
}
