/*
 * Passes the diamond count to IntegerEvent; getAmount is another name for getValue.
 */
package com.prirevik.greedforglory.game.events;

/**
 * Diamonds collected from VIP membership; the value is the number collected.
 */
public class VipDiamondsCollectedEvent extends IntegerEvent {
    public VipDiamondsCollectedEvent(int diamonds) {
        super(diamonds);
    }

    public int getAmount() {
        return getValue();
    }
}
