/*
 * Lowers the owner's level by amount via setLevel; a negative amount raises it, since the value is
 * only subtracted.
 */
package com.prirevik.greedforglory.game.entity;

class DecrementPowerTask implements Runnable
{
    final PlayerState owner;
    
    final int amount;
    
    DecrementPowerTask(PlayerState owner, int amount)
    {
        this.owner = owner;
        this.amount = amount;
    }
    
    @Override
    public void run()
    {
        owner.setLevel(owner.level - amount);
    }
}
