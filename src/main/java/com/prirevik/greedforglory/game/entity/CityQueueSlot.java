/*
 * Mutable slot tying a public target unit and count to one owning world; the count starts at zero.
 */
package com.prirevik.greedforglory.game.entity;

public class CityQueueSlot
{
    public BattleUnit target;
    
    final GameWorld owner;
    
    public int count;
    
    public CityQueueSlot(GameWorld owner)
    {
        this.owner = owner;
        count = 0;
    }
}
