/*
 * Callback EventBus runs for each dispatched event of its registered class.
 */
package com.prirevik.greedforglory.game.events;

public interface EventHandler<E extends PooledEvent> {

    /**
     * Handle an event.
     */
    void handle(E event);
}
