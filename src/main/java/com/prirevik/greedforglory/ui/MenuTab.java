/*
 * Names the six tabs a menu can show, in declared order.
 */
package com.prirevik.greedforglory.ui;

public enum MenuTab {
    FIND_MATCH,
    SUMMARY,
    ATTACK,
    REPLAYS,
    INFO,
    DONATE
}
