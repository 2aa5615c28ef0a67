/*
 * Lowers the owner's keys by delta when run and passes message along to setKeys. The keys are read
 * at run time, so keys of 10 and a delta of 3 give 7.
 */
package com.prirevik.greedforglory.game.entity;

class AdjustTimerTask implements Runnable
{
    final PlayerState owner;
    
    final int delta;
    
    final String message;
    
    AdjustTimerTask(PlayerState owner, int delta, String message)
    {
        this.owner = owner;
        this.delta = delta;
        this.message = message;
    }
    
    @Override
    public void run()
    {
        owner.setKeys(owner.profile.keys - delta, message);
    }
}
