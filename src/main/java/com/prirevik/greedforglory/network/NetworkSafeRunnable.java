/*
 * Wraps the runnable that the network executor hands its thread factory, so an Exception escaping
 * it is logged under the manager's tag instead of propagating out of the thread.
 */
package com.prirevik.greedforglory.network;

import com.badlogic.gdx.Gdx;

class NetworkSafeRunnable implements Runnable {

    final NetworkThreadFactory factory;
    final Runnable task;

    NetworkSafeRunnable(NetworkThreadFactory factory, Runnable task) {
        this.factory = factory;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (Exception e) {
            Gdx.app.error(ConnectionManager.TAG, "Problem in Executor Thread", e);
        }
    }

}
