/*
 * Counts and indexes any Iterable. A java.util.List or libGDX Array gives its size or element
 * directly; any other Iterable is walked with its iterator.
 */
package com.prirevik.greedforglory.terrain;

import com.badlogic.gdx.utils.Array;

import java.util.Iterator;
import java.util.List;

public class CollectionUtils {
    public static <T> int sizeOf(Iterable<T> list) {
        int ret;
        if (list instanceof List) {
            ret = ((List) list).size();
        } else if (list instanceof Array) {
            ret = ((Array) list).size;
        } else {
            // The fallback costs one full pass over the Iterable on each call.
            ret = 0;
            for (T t : list) {
                ret++;
            }
        }
        return ret;
    }

    public static <T> T getElementAt(Iterable<T> list, int index) {
        T ret;
        if (list instanceof List) {
            ret = (T) ((List) list).get(index);
        } else if (list instanceof Array) {
            ret = (T) ((Array) list).get(index);
        } else {
            // Walks until the counter equals index. Running off the end throws
            // IndexOutOfBoundsException. That covers an index at or past the size, and also a
            // negative index, which the counter never reaches. Example: index 2 returns the third
            // element, with i going 0, 1, 2.
            int i = 0;
            Iterator<T> iterator = list.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    throw new IndexOutOfBoundsException();
                }
                ret = iterator.next();
                if (i == index) {
                    break;
                }
                i++;
            }
        }
        return ret;
    }
}
