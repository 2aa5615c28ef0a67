/*
 * Byte transform plugged into a Connection: send passes each encoded message through wrap, and the
 * reader thread passes each received frame through unwrap, on an instance made by reflection with
 * no arguments.
 */
package com.prirevik.net.client;

import java.io.IOException;

/**
 * Turns the bytes of one message into the bytes of one frame on the wire, and back. A connection
 * makes one instance of its codec class and closes both directions when it closes.
 */
public interface Codec {

    byte[] wrap(byte[] in) throws IOException;

    byte[] unwrap(byte[] in) throws IOException;

    void closeInput();

    void closeOutput();
}
