/*
 * Defines the tests a requirement applies between a computed value and its target. Ordering
 * entries combine two flags with an optional negation, zero tests look only at the first value,
 * and same-day tests ask the server clock.
 */
package com.prirevik.greedforglory.game.data.miniquests;

import com.prirevik.greedforglory.terrain.ServerClock;

enum Comparison {

    ZERO(false, 0),
    NOT_ZERO(true, 0),
    EQUAL(true, true, true),
    NOT_EQUAL(false, true, true),
    GREATER(false, false, true),
    GREATER_OR_EQUAL(true, true, false),
    LESS_OR_EQUAL(true, false, true),
    LESS(false, true, false),
    SAME_DAY(false, 1),
    NOT_SAME_DAY(true, 1),
    OR,
    AND;

    private boolean negate;
    private boolean checkLess;
    private boolean checkGreater;
    // 0: zero test, 1: same-day test, 2: ordering test
    private int mode = -1;

    Comparison() {
    }

    Comparison(boolean negate, boolean checkLess, boolean checkGreater) {
        this.negate = negate;
        this.checkLess = checkLess;
        this.checkGreater = checkGreater;
        mode = 2;
    }

    Comparison(boolean negate, int mode) {
        this.negate = negate;
        this.mode = mode;
    }

    /**
     * Example: GREATER_OR_EQUAL sets checkLess and negate. compare(3, 5) finds 3 < 5, yields true
     * and negates it to false, while compare(5, 5) yields false and negates it to true.
     */
    public boolean compare(long v1, long v2) {
        boolean result;

        if (mode == 2) {
            if (checkGreater && v1 > v2) {
                result = true;
            } else if (checkLess && v1 < v2) {
                result = true;
            } else {
                result = false;
            }
        } else if (mode == 0) {
            result = v1 == 0;
        } else {
            result = ServerClock.isSameDay(v1, v2);
        }

        return negate ? !result : result;
    }
}
