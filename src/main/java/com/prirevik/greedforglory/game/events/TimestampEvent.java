/*
 * Pooled event holding one timestamp.
 */
package com.prirevik.greedforglory.game.events;

public class TimestampEvent extends PooledEvent {

    private long timestamp;

    public TimestampEvent() {}

    public TimestampEvent(long timestamp) {
        setTimestamp(timestamp);
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void reset() {
        // Zero is the value after a reset, the same as after the no-arg constructor.
        this.timestamp = 0L;
    }

}
