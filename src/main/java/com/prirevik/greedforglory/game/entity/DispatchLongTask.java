/*
 * Defers setting the owner's shield end time to the long captured when the task was built.
 */
package com.prirevik.greedforglory.game.entity;

class DispatchLongTask implements Runnable
{
    final PlayerState owner;
    
    final long time;
    
    DispatchLongTask(PlayerState owner, long time)
    {
        this.owner = owner;
        this.time = time;
    }
    
    @Override
    public void run()
    {
        owner.setShieldEndTime(time);
    }
}
