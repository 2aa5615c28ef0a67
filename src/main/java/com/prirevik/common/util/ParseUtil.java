/*
 * Turns text into numbers, durations and dimensions, with some parsers throwing on bad input and
 * others falling back to a default. The locale-aware parsers always read in US number format, so
 * "1,500" means one thousand five hundred. parseDuration and parseDimensions use
 * parseLocalizedLong and parseLocalizedInt for each numeric part.
 */
package com.prirevik.common.util;

import com.prirevik.common.util.Pair;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Utility class for parse string in different ways
 *
 */
public class ParseUtil {

    /**
     * Parses a time string into milliseconds. Returns how many milliseconds the
     * string represents. Valid unit strings are
     * <ul>
     * <li>s - seconds</li>
     * <li>m - minutes</li>
     * <li>h - hours</li>
     * <li>d - days</li>
     * </ul>
     * Ensure that there is a space between the numeric value and the unit
     * string.
     */
    public static long parseDuration(String durationString) {
        // Splits on single spaces, so the input must be exactly "<number> <unit>". For example, "5
        // m" becomes 5 minutes, which is 300000 ms, and "1,500 s" becomes 1500000 ms.
        String[] split = durationString.split(" ");
        if (split[1].equals("s")) {
            return TimeUnit.MILLISECONDS.convert(parseLocalizedLong(split[0]), TimeUnit.SECONDS);
        } else if (split[1].equals("m")) {
            return TimeUnit.MILLISECONDS.convert(parseLocalizedLong(split[0]), TimeUnit.MINUTES);
        } else if (split[1].equals("h")) {
            return TimeUnit.MILLISECONDS.convert(parseLocalizedLong(split[0]), TimeUnit.HOURS);
        } else if (split[1].equals("d")) {
            return TimeUnit.MILLISECONDS.convert(parseLocalizedLong(split[0]), TimeUnit.DAYS);
        } else {
            // Any other unit, such as "5 min" or an upper-case "S", ends up here.
            throw new IllegalArgumentException(durationString + " is not a valid time string");
        }
    }

    public static Pair<Integer, Integer> parseDimensions(String dimensionString) {
        // Splits on a lower-case "x", so "800x600" gives the pair (800, 600) and "800X600" has no
        // second part.
        String[] split = dimensionString.split("x");
        return new Pair<>(parseLocalizedInt(split[0]), parseLocalizedInt(split[1]));
    }

    public static int parseIntOr(String intString, int defaultInt) {
        try {
            // A null, empty or non-integer string such as "3.5" throws NumberFormatException, so
            // each of them returns the default.
            return Integer.parseInt(intString);
        } catch (NumberFormatException nfe) {
            // Don't care
        }
        return defaultInt;
    }

    public static float parseFloatOr(String floatString, float defaultFloat) {
        try {
            return Float.parseFloat(floatString);
        } catch (NumberFormatException nfe) {
            // Don't care
        }
        return defaultFloat;
    }

    public static int parseLocalizedInt(String numString) {
        try {
            // NumberFormat.parse reads the longest number at the start of the string and ignores
            // the rest, so "12abc" gives 12. intValue truncates, so "2.7" gives 2.
            return NumberFormat.getNumberInstance(Locale.US).parse(numString).intValue();
        } catch (ParseException pe) {
            // The ParseException is turned into an unchecked NumberFormatException that carries no
            // message.
            throw new NumberFormatException();
        }
    }

    public static float parseLocalizedFloat(String numString) {
        try {
            return NumberFormat.getNumberInstance(Locale.US).parse(numString).floatValue();
        } catch (ParseException pe) {
            throw new NumberFormatException();
        }
    }

    public static long parseLocalizedLong(String numString) {
        try {
            return NumberFormat.getNumberInstance(Locale.US).parse(numString).longValue();
        } catch (ParseException pe) {
            throw new NumberFormatException();
        }
    }

    /**
     * Only a ParseException falls back to the default. The same prefix and truncation rules as
     * parseLocalizedInt apply, so "7 items" returns 7, not the default.
     */
    public static int parseLocalizedIntOr(String numString, int defaultInt) {
        try {
            return NumberFormat.getNumberInstance(Locale.US).parse(numString).intValue();
        } catch (ParseException pe) {}
        return defaultInt;
    }
}
