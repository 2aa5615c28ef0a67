/*
 * Helpers that treat collections uniformly. They wrap a libGDX Array for iteration, fetch the
 * element at a position of any Collection, and copy any Iterable into a new libGDX Array.
 */
package com.prirevik.greedforglory.terrain;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Array.ArrayIterable;

import java.util.Collection;
import java.util.Iterator;

public class IterableUtils {
    public static <T> Iterable<T> asIterable(Iterable<T> collection) {
        if (collection instanceof Array) {
            // Only Arrays are wrapped. Any other Iterable, and also null (instanceof is false for
            // null), is returned as it came.
            return new ArrayIterable((Array) collection);
        }
        return collection;
    }

    public static <T> T getCollectionElement(Collection<T> collection, int index) {
        // The bounds check runs first, so the walk always reaches index. The result is null only
        // when the collection stores null at that position.
        if (index < 0 || index >= collection.size()) {
            throw new IndexOutOfBoundsException();
        }
        int i = 0;
        T result = null;
        Iterator<T> iterator = collection.iterator();
        while (iterator.hasNext()) {
            T obj = iterator.next();
            if (i == index) {
                result = obj;
                break;
            }
            i++;
        }
        return result;
    }

    /** A copy of the elements, so the caller may change the source while walking the copy. */
    public static <T> Array<T> copyOf(Iterable<T> collection) {
        Array<T> copy = new Array<T>();
        for (T obj : collection) {
            copy.add(obj);
        }
        return copy;
    }
}
