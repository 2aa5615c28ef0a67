/*
 * Tracks heartbeat health between reports: sent() is called for each ping and answered() for each
 * echo, so they alternate while every ping is answered. A sent() while the previous ping is still
 * waiting counts one lost ping. The average round trip is sum divided by count, and reset() starts
 * a new reporting period.
 */
package com.prirevik.greedforglory;

/**
 * Round-trip times of the heartbeat pings since the last performance report. Callers hold the
 * object's lock while they update or read it.
 */
class PingStats {
    /** Pings sent. */
    long total;
    /** Pings answered. */
    long count;
    /** Sum of the answered round trips, in milliseconds. */
    long sum;
    /**
     * Largest answered round trip in ms since reset; 0 before any answer.
     */
    long max;
    /**
     * Smallest answered round trip in ms; 0 until the first answer.
     */
    long min;
    /**
     * Most recent round trip in ms.
     */
    long last;
    /** Pings sent while the previous one was still unanswered. */
    long lost;
    /**
     * True from sent() until the next answered(); reset() does not clear it.
     */
    private boolean waiting;

    PingStats() {
        reset();
    }

    void sent() {
        if (waiting) {
            ++lost;
        }
        waiting = true;
        ++total;
    }

    void answered(long roundTripMillis) {
        waiting = false;
        ++count;
        sum += roundTripMillis;
        last = roundTripMillis;
        max = Math.max(max, roundTripMillis);
        // The first answer after reset seeds min directly, because min is 0 then and Math.min
        // would keep it at 0: answers of 80 then 50 give min 80, then 50.
        min = count == 1 ? roundTripMillis : Math.min(min, roundTripMillis);
    }

    /**
     * waiting keeps its value, so a ping in flight at reset is still counted lost if the next
     * sent() comes before its answer.
     */
    void reset() {
        total = 0;
        count = 0;
        sum = 0;
        max = 0;
        min = 0;
        last = 0;
        lost = 0;
    }
}
