/*
 * Takes amount off the owner's gold when run, reading gold at run time. Two queued tasks of 30 on
 * a gold value of 100 therefore leave 40.
 */
package com.prirevik.greedforglory.game.entity;

class DecrementAndCallTask implements Runnable
{
    final PlayerState owner;
    
    final int amount;
    
    DecrementAndCallTask(PlayerState owner, int amount)
    {
        this.owner = owner;
        this.amount = amount;
    }
    
    @Override
    public void run()
    {
        owner.setGold(owner.gold - amount, new String[0]);
    }
}
