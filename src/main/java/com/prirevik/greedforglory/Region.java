package com.prirevik.greedforglory;

/**
 * The different region buckets you might want a given build of the game to be
 * built for.<br/>
 */
public enum Region {

    /**
     * Region buckets a build can be made for.
     */
    DEVELOPER,
    AUSTRALIAN,
    CANADIAN,
    GLOBAL,
    
    BOOSTER
}
