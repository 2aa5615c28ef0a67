/*
 * Orders quest id and weight pairs by ascending id, giving seeded weighted picks a fixed order.
 */
package com.prirevik.greedforglory.game.quest;

import java.util.Comparator;

final class QuestIdComparator implements Comparator<int[]> {
    @Override
    public int compare(int[] a, int[] b) {
        return compareById(a, b);
    }
    
    public int compareById(int[] a, int[] b) {
        return a[0] - b[0];
    }
}
