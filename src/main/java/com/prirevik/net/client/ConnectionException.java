/*
 * Thrown by Connection.open when the codec cannot be built or the connect fails, and by send when
 * the connection is closed or a write fails.
 */
package com.prirevik.net.client;

import com.prirevik.shared.protocol.ProtocolException;

/**
 * A connection could not be opened or used. The cause, when there is one, is the I/O problem
 * underneath (unknown host, refused connection, timeout...).
 */
public class ConnectionException extends ProtocolException {

    private static final long serialVersionUID = 1L;

    public ConnectionException(String message) {
        super(message);
    }

    public ConnectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
