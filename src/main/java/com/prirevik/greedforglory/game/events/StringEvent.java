/*
 * Pairs a public text field with a duration held behind a setter and a getter; reset clears the
 * text to null and the duration to 0L.
 */
package com.prirevik.greedforglory.game.events;

/**
 * A line of text to show for a while.
 */
public class StringEvent extends PooledEvent {
    public String text;
    private long duration;

    public StringEvent() {}

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public void reset() {
        text = null;
        duration = 0L;
    }
}
