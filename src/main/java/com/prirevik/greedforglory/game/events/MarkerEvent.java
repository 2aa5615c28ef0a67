/*
 * Pooled event with no data; only its type means anything, so reset has nothing to clear.
 */
package com.prirevik.greedforglory.game.events;

public class MarkerEvent extends PooledEvent {

    @Override
    public void reset() {}

}
