package com.prirevik.greedforglory;

import java.sql.Date;
import java.sql.Timestamp;

/**
 * Configuration information for a given build of the app.
 */
public class GameConfig {
    /** What part of the world is this game for? */
    public static final Region               region           = Region.GLOBAL;
    /** Which environment should the game connect to? */
    public static ServerEnvironment          server           = ServerEnvironment.LOCAL;
    /**
     * A null value means no fixed build number is set.
     */
    public static final Integer fixedBuildNumber = null;
    /**
     * A build time and a launch date, both in milliseconds since the epoch and parsed in the JVM
     * default time zone.
     */
    public static final long buildTimestamp = Timestamp.valueOf("2015-03-04 11:00:00").getTime();
    public static final long launchDate = Date.valueOf("2014-06-25").getTime();
    
    
    public static boolean debugEnabled = false;

    private static final GameConfig instance = new GameConfig();

    /** The village grid size in cells (playable columns and rows). */
    public int gridSize = 40;
    /** One-hour instead of 22-hour timer windows. */
    public boolean fastTimers = false;
    /** VIP time counted in hours instead of days. */
    public boolean hourlyVip = false;

    public static GameConfig getInstance() {
        return instance;
    }

    public static GameConfig get() {
        return instance;
    }
}
