/*
 * Returns the largest of the given values by compareTo, or null when it is called with no values
 * at all.
 */
package com.prirevik.greedforglory.terrain;

public class ComparableUtils {
    public static <T extends Comparable<T>> T maxOf(T... values) {
        T maxValue = null;
        for (T value : values) {
            // On ties the earlier value is kept.
            if (maxValue != null && maxValue.compareTo(value) >= 0) {
                value = maxValue;
            }
            maxValue = value;
        }
        return maxValue;
    }
}
