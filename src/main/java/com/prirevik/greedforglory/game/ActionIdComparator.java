/*
 * Orders Action2 messages by ascending actionId, so a batch can be sorted before it is sent, by
 * subtracting the second id from the first.
 */
package com.prirevik.greedforglory.game;

import com.prirevik.greedforglory.message.Action2;

import java.util.Comparator;

final class ActionIdComparator implements Comparator {
    
    @Override
    public int compare(Object a, Object b) {
        return compareById((Action2) a, (Action2) b);
    }
    
    public int compareById(Action2 a, Action2 b) {
        return a.actionId.intValue() - b.actionId.intValue();
    }
}
