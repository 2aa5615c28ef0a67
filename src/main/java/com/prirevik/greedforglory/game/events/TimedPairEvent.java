/*
 * Holds a start and end time with a kingdom role for each. The fields are package-private so
 * EventFactory writes them directly.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.message.KingdomRole;

public class TimedPairEvent extends PooledEvent {

    long start;
    long end;
    KingdomRole startType;
    KingdomRole endType;

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public KingdomRole getStartType() {
        return startType;
    }

    public KingdomRole getEndType() {
        return endType;
    }

    @Override
    public void reset() {
        this.start = 0;
        this.end = 0;
        // Roles reset to MEMBER rather than null, so a reused event reports a null role only when
        // one was passed in.
        this.startType = KingdomRole.MEMBER;
        this.endType = KingdomRole.MEMBER;
    }

   
}
