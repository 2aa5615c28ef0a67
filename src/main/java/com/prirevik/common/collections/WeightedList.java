/*
 * Keeps items and their weights in two parallel lists plus a running total. A pick rolls a number
 * below that total and walks the weights until the roll is used up.
 */
package com.prirevik.common.collections;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Items with integer weights; {@link #pick(Random)} draws one with probability proportional to
 * its weight.
 */
public class WeightedList<T> {
    private final List<T> items = new ArrayList<T>();
    private final List<Integer> weights = new ArrayList<Integer>();
    /**
     * Sum of every weight passed to add; pick rolls below it.
     */
    private int totalWeight;

    public void add(T item, int weight) {
        items.add(item);
        weights.add(weight);
        totalWeight += weight;
    }

    /** A random item by weight, or null when no item has a positive weight. */
    public T pick(Random random) {
        if (totalWeight <= 0) {
            return null;
        }
        int roll = random.nextInt(totalWeight);
        for (int i = 0; i < items.size(); i++) {
            // Example: weights 2 and 3 give a total of 5 and a roll of 0 to 4. Rolls 0 and 1 go
            // negative at the first item, and rolls 2 to 4 go negative at the second.
            roll -= weights.get(i);
            if (roll < 0) {
                return items.get(i);
            }
        }
        return null;
    }
}
