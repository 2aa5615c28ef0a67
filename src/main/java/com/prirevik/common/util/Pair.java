/*
 * Mutable two-value holder with plain getters and setters, range and size aliases for the same two
 * fields, and a helper that collects second values.
 */
package com.prirevik.common.util;

/**
 * Two values held together.
 */
public class Pair<A, B> {
    /**
     * Both fields can be replaced through the setters, so code that keeps a pair sees later
     * changes to it.
     */
    private A first;
    private B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }

    public void setFirst(A first) {
        this.first = first;
    }

    public void setSecond(B second) {
        this.second = second;
    }

    // For a pair holding a range or a size.
    public A getMin() {
        return first;
    }

    /**
     * getWidth and getMin both return the first value; getHeight returns the second.
     */
    public A getWidth() {
        return first;
    }

    public B getHeight() {
        return second;
    }

    /** The second elements of the pairs, in order. */
    public static <A, B> Iterable<B> seconds(Iterable<Pair<A, B>> pairs) {
        // The result is built immediately, so it holds the second values as they were at the call;
        // later setSecond calls do not show in it.
        java.util.List<B> result = new java.util.ArrayList<B>();
        for (Pair<A, B> pair : pairs) {
            result.add(pair.getSecond());
        }
        return result;
    }
}
