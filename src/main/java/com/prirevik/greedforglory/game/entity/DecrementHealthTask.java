/*
 * Lowers the owner's glory by amount via setGlory, using the glory value that is current when
 * run() executes.
 */
package com.prirevik.greedforglory.game.entity;

class DecrementHealthTask implements Runnable
{
    final PlayerState owner;
    
    final int amount;
    
    DecrementHealthTask(PlayerState owner, int amount)
    {
        this.owner = owner;
        this.amount = amount;
    }
    
    @Override
    public void run()
    {
        owner.setGlory(owner.glory - amount);
    }
}
