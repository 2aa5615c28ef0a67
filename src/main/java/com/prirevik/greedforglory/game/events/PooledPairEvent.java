/*
 * Generic base that stores two typed values behind plain getters and setters; subclasses choose
 * the two types.
 */
package com.prirevik.greedforglory.game.events;

/**
 * A pooled event about two objects, for example the source and the target of an effect.
 */
public abstract class PooledPairEvent<A, B> extends PooledEvent {
    private A first;
    private B second;

    public A getFirst() {
        return first;
    }

    public void setFirst(A first) {
        this.first = first;
    }

    public B getSecond() {
        return second;
    }

    public void setSecond(B second) {
        this.second = second;
    }

    /**
     * A subclass that overrides reset must call super.reset(), or first and second keep their old
     * values.
     */
    @Override
    public void reset() {
        first = null;
        second = null;
    }
}
