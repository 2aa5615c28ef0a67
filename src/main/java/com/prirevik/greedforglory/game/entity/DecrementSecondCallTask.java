/*
 * Subtracts amount from the owner's iron at run time. Like the gold and mithril tasks, it passes
 * no extra strings to the setter.
 */
package com.prirevik.greedforglory.game.entity;

class DecrementSecondCallTask implements Runnable
{
    final PlayerState owner;
    
    final int amount;
    
    DecrementSecondCallTask(PlayerState owner, int amount)
    {
        this.owner = owner;
        this.amount = amount;
    }
    
    @Override
    public void run()
    {
        owner.setIron(owner.iron - amount, new String[0]);
    }
}
