/*
 * Checked exception, so callers must catch or declare it; catching it also catches every
 * ConnectionException from open and send.
 */
package com.prirevik.shared.protocol;

/**
 * A problem talking to the game server. MainGame's handler registration declares it; the
 * connection's own {@link com.prirevik.net.client.ConnectionException} is one.
 */
public class ProtocolException extends Exception {

    private static final long serialVersionUID = 1L;

    public ProtocolException(String message) {
        super(message);
    }

    public ProtocolException(String message, Throwable cause) {
        super(message, cause);
    }
}
