/*
 * Carries a delay fixed at construction; reset is empty because the final field cannot change.
 */
package com.prirevik.greedforglory.game.events;

public class DelayEvent extends PooledEvent {

    private final long delay;

    public DelayEvent(long delay) {
        this.delay = delay;
    }

    @Override
    public void reset() {}

    public long getDelay() {
        return this.delay;
    }

}
