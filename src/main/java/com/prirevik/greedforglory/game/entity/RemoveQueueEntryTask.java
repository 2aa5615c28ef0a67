/*
 * Drops a production entry from the world's trap index, keyed by its ready time, and removes it by
 * identity from the trap list after casting it to Trap.
 */
package com.prirevik.greedforglory.game.entity;

class RemoveQueueEntryTask implements Runnable
{
    final GameWorld world;
    
    final ProductionBuilding entry;
    
    RemoveQueueEntryTask(GameWorld world, ProductionBuilding entry)
    {
        this.world = world;
        this.entry = entry;
    }
    
    @Override
    public void run()
    {
        world.trapsById.remove(entry.getReadyTime());
        world.traps.removeValue((Trap) entry, true);
    }
}
