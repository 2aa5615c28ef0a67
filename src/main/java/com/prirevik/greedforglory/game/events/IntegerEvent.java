/*
 * Pooled event carrying a single int, set at construction and zeroed on reset.
 */
package com.prirevik.greedforglory.game.events;

public class IntegerEvent extends PooledEvent {

    private int value;

    public IntegerEvent(int value) {
        this.value = value;
    }

    @Override
    public void reset() {
        this.value = 0;
    }

    public int getValue() {
        return this.value;
    }

}
