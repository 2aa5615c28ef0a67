/*
 * Holds fixed date ranges for timed game events. Each range is checked against server time to tell
 * whether that event is running now. A static block fills every constant's start and end from
 * Calendar values. Off the live server, both ends are reported one week earlier.
 */
package com.prirevik.greedforglory.terrain;

import com.prirevik.greedforglory.GameConfig;
import com.prirevik.greedforglory.ServerEnvironment;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public enum EventWindow {
    WINTER_2013,
    MATCH_MAKING_SERVER_PERF_DIAMONDS,
    PHASE_5_AMAZON_DIAMONDS,
    PHASE_5_MISSING_CHESTS,
    WINTER_2014,
    KINGDOM_QUEST_DIAMOND_FIX,
    FREE_WONDER_LEVEL_11,
    WINTER_2015,
    WINTER_2016;

    /**
     * 7 days = 604,800,000 ms.
     */
    private static final long weekMillis = TimeUnit.DAYS.toMillis(7L);
    /**
     * Read once when the enum class initialises; a later change to GameConfig.server is not seen.
     */
    private static boolean liveServer = GameConfig.server == ServerEnvironment.LIVE;
    /**
     * Epoch milliseconds, written once by setWindow from the static block and offset only when
     * read.
     */
    private long startMillis;
    private long endMillis;

    static {
        // Both Calendars use the default time zone and are reused for every constant. Each pair of
        // set calls must come before its setWindow, which reads them at once. Calendar months are
        // zero-based, so 11 is December and 0 is January.
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(2016, 11, 15, 11, 0);
        endDate.set(2017, 0, 20, 11, 0);
        WINTER_2016.setWindow(startDate, endDate);
        startDate.set(2015, 11, 15, 11, 0);
        endDate.set(2016, 0, 2, 11, 0);
        WINTER_2015.setWindow(startDate, endDate);
        startDate.set(2015, 10, 10, 12, 0);
        endDate.set(2015, 10, 13, 12, 0);
        FREE_WONDER_LEVEL_11.setWindow(startDate, endDate);
        startDate.set(2015, 2, 9, 11, 0);
        endDate.set(2015, 2, 11, 13, 0);
        KINGDOM_QUEST_DIAMOND_FIX.setWindow(startDate, endDate);
        startDate.set(2014, 11, 16, 11, 0);
        endDate.set(2015, 0, 2, 11, 0);
        WINTER_2014.setWindow(startDate, endDate);
        startDate.set(2014, 1, 5, 16, 0);
        endDate.set(2014, 1, 6, 16, 0);
        PHASE_5_MISSING_CHESTS.setWindow(startDate, endDate);
        startDate.set(2014, 1, 4, 11, 0);
        endDate.set(2014, 1, 11, 11, 0);
        PHASE_5_AMAZON_DIAMONDS.setWindow(startDate, endDate);
        startDate.set(2013, 11, 11, 11, 0);
        endDate.set(2013, 11, 12, 12, 0);
        MATCH_MAKING_SERVER_PERF_DIAMONDS.setWindow(startDate, endDate);
        startDate.set(2013, 11, 6, 11, 0);
        endDate.set(2014, 1, 4, 11, 0);
        WINTER_2013.setWindow(startDate, endDate);
    }

    private EventWindow() {
    }

    private void setWindow(Calendar start, Calendar end) {
        this.startMillis = start.getTimeInMillis();
        this.endMillis = end.getTimeInMillis();
    }

    public boolean isActive() {
        long now = ServerClock.toServerTime(System.currentTimeMillis());
        // The window is open at the start and closed at the end. When now equals the start time
        // the event is not active; when now equals the end time it still is.
        if (getStartTime() >= now || now > getEndTime()) {
            return false;
        }
        return true;
    }

    // Outside the live server every window is shifted one week earlier.
    public long getStartTime() {
        return (liveServer ? 0 : -weekMillis) + this.startMillis;
    }

    public long getEndTime() {
        return (liveServer ? 0 : -weekMillis) + this.endMillis;
    }
}
