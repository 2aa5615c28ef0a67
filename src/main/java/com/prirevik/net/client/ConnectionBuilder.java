/*
 * Mutable settings holder whose setters each store one value and return the builder for chaining.
 * build hands the builder to Connection's constructor, which copies every field, so later changes
 * to the builder don't reach a connection already built.
 */
package com.prirevik.net.client;

import java.util.concurrent.Executor;

/**
 * Collects the settings of a {@link Connection}; {@link #build()} makes the connection, which is
 * then opened with {@link Connection#open()}.
 */
public class ConnectionBuilder {

    final MessageReader reader;
    /**
     * Fields left unset keep Java defaults: port 0, timeouts 0 (no limit), keepAlive false and a
     * null listener, which means no lifecycle callbacks.
     */
    String host;
    int port;
    Executor executor;
    int connectTimeout;
    int readTimeout;
    boolean keepAlive;
    Class<? extends Codec> codec;
    ConnectionListener listener;

    /**
     * The reader is fixed at construction, because readLoop calls it for every received frame.
     */
    public ConnectionBuilder(MessageReader reader) {
        this.reader = reader;
    }

    public ConnectionBuilder host(String host) {
        this.host = host;
        return this;
    }

    public ConnectionBuilder port(int port) {
        this.port = port;
        return this;
    }

    /** The executor that runs the listeners (one thread keeps the messages in order). */
    public ConnectionBuilder executor(Executor executor) {
        this.executor = executor;
        return this;
    }

    /** Milliseconds to wait for the connection to open; 0 waits without limit. */
    public ConnectionBuilder connectTimeout(int millis) {
        this.connectTimeout = millis;
        return this;
    }

    /** Milliseconds a read may wait for data; 0 waits without limit. */
    public ConnectionBuilder readTimeout(int millis) {
        this.readTimeout = millis;
        return this;
    }

    public ConnectionBuilder keepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
        return this;
    }

    /**
     * Only the class is kept; Connection.open instantiates it by reflection, so each open gets a
     * fresh codec, and this must be set before opening.
     */
    public ConnectionBuilder codec(Class<? extends Codec> codec) {
        this.codec = codec;
        return this;
    }

    public ConnectionBuilder listener(ConnectionListener listener) {
        this.listener = listener;
        return this;
    }

    public Connection build() {
        return new Connection(this);
    }
}
