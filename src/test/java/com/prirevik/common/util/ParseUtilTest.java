/*
 * Tests ParseUtil's parsing of durations, dimensions and numbers: durations take a unit suffix and
 * allow comma grouping, dimensions split on x, and the fallback variants return their default only
 * when parsing fails.
 */
package com.prirevik.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ParseUtilTest {

    @Test
    public void durationsTakeTheirUnitAndUsGrouping() {
        // The results are milliseconds: 2 h is 2 * 3,600,000, 1,500 s is 1500 * 1000 with the
        // comma read as a thousands separator, and 1 d is 24 * 3,600,000.
        assertEquals(7200000L, ParseUtil.parseDuration("2 h"));
        assertEquals(1500000L, ParseUtil.parseDuration("1,500 s"));
        assertEquals(86400000L, ParseUtil.parseDuration("1 d"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownDurationUnitIsRefused() {
        ParseUtil.parseDuration("3 w");
    }

    @Test
    public void dimensionsSplitOnX() {
        Pair<Integer, Integer> d = ParseUtil.parseDimensions("800x600");
        assertEquals(Integer.valueOf(800), d.getFirst());
        assertEquals(Integer.valueOf(600), d.getSecond());
    }

    @Test
    public void fallbacksApplyOnlyWhereTheParserRefuses() {
        // The plain int parse does not accept the grouping comma, so the default 7 is returned.
        // The localized parse reads the leading digits of 12abc and ignores the rest, and falls
        // back to 5 only when no digit leads.
        assertEquals(7, ParseUtil.parseIntOr("1,000", 7));
        assertEquals(12, ParseUtil.parseLocalizedInt("12abc"));
        assertEquals(5, ParseUtil.parseLocalizedIntOr("abc", 5));
    }

    @Test(expected = NumberFormatException.class)
    public void localizedParseTurnsGarbageIntoNumberFormatException() {
        ParseUtil.parseLocalizedLong("abc");
    }
}
