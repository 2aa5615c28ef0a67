package com.prirevik.greedforglory.game.events;

/**
 * An event that carries no data; its class is the message.
 */
public class BlankEvent extends PooledEvent {
    public BlankEvent() {}

    @Override
    public void reset() {
    }
}
