/*
 * Pooled event carrying a single float, built by EventFactory.createFloatEvent. reset returns it
 * to zero.
 */
package com.prirevik.greedforglory.game.events;

public class FloatEvent extends PooledEvent {
    private float value;

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    @Override
    public void reset() {
        this.value = 0f;
    }

}
