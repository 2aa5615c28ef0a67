package com.prirevik.greedforglory.game.data.trap;

/**
 * Per-level column names in the trap stats files. The order here sets nothing, because EnumSet
 * membership decides which columns are read.
 */
enum StatType {
    RESEARCH_COST,
    LIBRARY_LEVEL,
    RESEARCH_TIME,
    REFRESH_COST,
    // Per-level value column, read by TrapStats.getDamage
    X,
    DISPLAY,
    EFFECT_DURATION,
    LIFESPAN,
}
