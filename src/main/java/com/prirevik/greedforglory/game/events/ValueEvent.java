/*
 * Carries a ClientErrorException to handlers. EventBus.postError accepts this type and posts it
 * like any other event, and reset drops the exception so a reused instance holds none.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.ClientErrorException;

public class ValueEvent extends PooledEvent {
    private ClientErrorException payload;

    public ValueEvent() {}

    public ValueEvent(ClientErrorException payload) {
        setPayload(payload);
    }

    public ClientErrorException getPayload() {
        return payload;
    }

    public void setPayload(ClientErrorException payload) {
        this.payload = payload;
    }

    @Override
    public void reset() {
        payload = null;
    }
}
