/*
 * Lowers the owner's exp by amount via setExp, computed from exp as it stands when the task runs.
 */
package com.prirevik.greedforglory.game.entity;

class DecrementQuantityTask implements Runnable
{
    final PlayerState owner;
    
    final int amount;
    
    DecrementQuantityTask(PlayerState owner, int amount)
    {
        this.owner = owner;
        this.amount = amount;
    }
    
    @Override
    public void run()
    {
        owner.setExp(owner.exp - amount);
    }
}
