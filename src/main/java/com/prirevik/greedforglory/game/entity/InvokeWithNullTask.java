/*
 * Defers setCounter on the owner for the captured counter type and amount, always with null as the
 * third argument.
 */
package com.prirevik.greedforglory.game.entity;

class InvokeWithNullTask implements Runnable
{
    final PlayerState owner;
    
    final CounterType counterType;
    
    final int amount;
    
    InvokeWithNullTask(PlayerState owner, CounterType counterType, int amount)
    {
        this.owner = owner;
        this.counterType = counterType;
        this.amount = amount;
    }
    
    @Override
    public void run()
    {
        owner.setCounter(counterType, amount, null);
    }
}
