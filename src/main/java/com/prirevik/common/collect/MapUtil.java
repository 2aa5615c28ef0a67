/*
 * Sorts a map's entries by value into a new list. The map is only read, never changed, and the
 * caller owns the returned list.
 */
package com.prirevik.common.collect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Map helpers.
 */
public final class MapUtil {
    private MapUtil() {
    }

    /**
     * The map's entries sorted by value, smallest first when ascending, largest first otherwise;
     * entries with equal values keep the map's iteration order.
     */
    public static <K, V extends Comparable<? super V>> List<Map.Entry<K, V>> sortByValue(Map<K, V> map, final boolean ascending) {
        List<Map.Entry<K, V>> entries = new ArrayList<Map.Entry<K, V>>(map.entrySet());
        // Collections.sort is a stable merge sort, which is why entries with equal values keep the
        // map's iteration order.
        Collections.sort(entries, new Comparator<Map.Entry<K, V>>() {
            @Override
            public int compare(Map.Entry<K, V> a, Map.Entry<K, V> b) {
                // A null value throws NullPointerException here, because compareTo is called on
                // it.
                int c = a.getValue().compareTo(b.getValue());
                // Negating reverses the order: with values 5 and 3, c is positive, so 5 sorts
                // after 3 when ascending and before it otherwise.
                return ascending ? c : -c;
            }
        });
        return entries;
    }
}
