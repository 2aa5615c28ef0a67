/*
 * Defers renaming the owner: run() passes the captured name to setName.
 */
package com.prirevik.greedforglory.game.entity;

class DispatchStringTask implements Runnable
{
    final PlayerState owner;
    
    final String name;
    
    DispatchStringTask(PlayerState owner, String name)
    {
        this.owner = owner;
        this.name = name;
    }
    
    @Override
    public void run()
    {
        owner.setName(name);
    }
}
