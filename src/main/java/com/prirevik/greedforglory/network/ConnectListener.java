/*
 * Receives open and close events for the connection built by one ConnectTask. On open it queues
 * that task's success callback on the manager's network thread; close events are only logged.
 */
package com.prirevik.greedforglory.network;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.ConnectionListener;

class ConnectListener implements ConnectionListener {

    final ConnectTask task;

    ConnectListener(ConnectTask task) {
        this.task = task;
    }

    @Override
    public void onOpened(Connection connection) {
        Gdx.app.log(ConnectionManager.TAG, "Connection to "
                + task.manager.host
                + ":"
                + task.manager.port
                + " opened");
        // Running onConnected on the network executor rather than on the thread that delivers the
        // event means connection-success code always runs on the single network thread.
        task.manager.networkExecutor.execute(task.onConnected);
    }

    @Override
    public void onClosed(Connection connection) {
        Gdx.app.log(ConnectionManager.TAG, "Connection to "
                + task.manager.host
                + ":"
                + task.manager.port
                + " closed");
    }

}
