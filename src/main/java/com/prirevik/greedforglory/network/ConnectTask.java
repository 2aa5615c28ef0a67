/*
 * Runs on the send thread and replaces any existing connection with a new one to the manager's
 * current host and port, using DeflateCodec and a listener that reports success. If the open
 * fails, it stores the exception as the manager's last error and runs the failure callback on the
 * network thread.
 */
package com.prirevik.greedforglory.network;

import com.badlogic.gdx.Gdx;
import com.prirevik.greedforglory.message.MessageFactory;
import com.prirevik.net.client.ConnectionBuilder;
import com.prirevik.net.client.ConnectionException;

class ConnectTask implements Runnable {

    final ConnectionManager manager;
    final Runnable onConnected;
    final Runnable onFailed;

    ConnectTask(ConnectionManager manager, Runnable onConnected, Runnable onFailed) {
        this.manager = manager;
        this.onConnected = onConnected;
        this.onFailed = onFailed;
    }

    @Override
    public void run() {
        try {
            // The previous connection is closed before the field is replaced, so the manager never
            // holds two.
            if (manager.connection != null) {
                manager.connection.close();
            }

            final ConnectListener listener = new ConnectListener(this);
            // The field is assigned before open(), so after a failed open it still refers to the
            // new, unopened connection rather than to null.
            manager.connection = new ConnectionBuilder(MessageFactory.getInstance())
                    .host(manager.host.get())
                    .port(manager.port.get())
                    .executor(manager.networkExecutor)
                    .connectTimeout(10000)
                    .readTimeout(0)
                    .keepAlive(true)
                    .codec(DeflateCodec.class)
                    .listener(listener)
                    .build();
            manager.connection.open();
        } catch (ConnectionException e) {
            Gdx.app.error(ConnectionManager.TAG, "Problem opening connection to "
                    + manager.host
                    + ":"
                    + manager.port, e);
            manager.lastError.set(e);
            manager.networkExecutor.execute(onFailed);
        }

    }
}
