/*
 * Subtracts amount from the owner's mithril at run time, passing an empty extra-argument array as
 * the gold and iron tasks do.
 */
package com.prirevik.greedforglory.game.entity;

class DecrementThirdCallTask implements Runnable
{
    final PlayerState owner;
    
    final int amount;
    
    DecrementThirdCallTask(PlayerState owner, int amount)
    {
        this.owner = owner;
        this.amount = amount;
    }
    
    @Override
    public void run()
    {
        owner.setMithril(owner.mithril - amount, new String[0]);
    }
}
