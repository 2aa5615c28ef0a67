package com.prirevik.net.client;

/**
 * Receives the messages of one type that arrive on a {@link Connection}: either registered on the
 * connection for every message of that type, or given to a request for the response to it. It is
 * called on the connection's executor (the network thread).
 */
public interface MessageListener<T> {

    void onMessage(Connection connection, T message);
}
