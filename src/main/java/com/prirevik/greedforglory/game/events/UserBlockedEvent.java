/*
 * Holds the blocked user's id, fixed by the constructor with no setter; reset sets it to 0L.
 */
package com.prirevik.greedforglory.game.events;

/**
 * A user blocked by a game master.
 */
public class UserBlockedEvent extends PooledEvent {
    private long userId;

    public UserBlockedEvent(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }

    @Override
    public void reset() {
        userId = 0L;
    }
}
