package com.prirevik.greedforglory.game.data.building;

/** Keys for mapping against building stat tables. */
enum StatKey {

    /**
     * Each handler lists the subset of these keys it reads, so a new stat column needs a new
     * constant here.
     */
    DAMAGE, HP, COST, TIME, KEEP_LEVEL, DISPLAY, UNIT_LEVEL, UNIT_COUNT, REFILL_COST, PUSH_STRENGTH, SLOW_DOWN, DURATION,
    SILENCE_DURATION, HP_MULT, EXP, CAPACITY, PRODUCTION, BOOST_COST, UNIT_QUEUE, UNLOCKED_UNIT;
}
