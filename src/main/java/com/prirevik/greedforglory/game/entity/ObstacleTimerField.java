package com.prirevik.greedforglory.game.entity;

/**
 * Enumerates fields in Obstacle entities that are timers.
 */
public enum ObstacleTimerField {
    TIMER_TOTAL_TIME,
    CLEAR_END_TIME,
}
