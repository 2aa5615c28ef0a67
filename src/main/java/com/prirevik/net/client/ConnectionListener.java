package com.prirevik.net.client;

/**
 * Told when a {@link Connection} has been opened and when it has been closed, by either side.
 */
public interface ConnectionListener {

    void onOpened(Connection connection);

    void onClosed(Connection connection);
}
