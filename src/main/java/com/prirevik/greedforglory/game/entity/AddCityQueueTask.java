/*
 * Adds amount units of one type to the world inventory when run. An existing entry of that type
 * has its count raised; otherwise a new entry is appended.
 */
package com.prirevik.greedforglory.game.entity;

import com.prirevik.greedforglory.message.UnitSummaryMessage;
import com.prirevik.greedforglory.message.UnitType;

import java.util.Iterator;

class AddCityQueueTask implements Runnable
{
    final GameWorld world;
    
    final UnitType unitType;
    
    final int amount;
    
    AddCityQueueTask(GameWorld world, UnitType unitType, int amount)
    {
        this.world = world;
        this.unitType = unitType;
        this.amount = amount;
    }
    
    @Override
    public void run()
    {
        boolean foundEntry = false;
        Iterator iterator = world.inventory.iterator();
        
        UnitSummaryMessage entry;
        
        // The scan stops at the first entry whose type matches, so only that entry changes.
        // Example: an entry with count 3 and an amount of 2 becomes 5. The amount is added as
        // given, so a negative value lowers the count.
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
            world.inventory.add(entry);
        }
    }
}
