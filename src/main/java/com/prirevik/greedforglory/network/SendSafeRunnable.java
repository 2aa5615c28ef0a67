/*
 * Wraps the runnable that the send executor hands its thread factory, so an Exception escaping it
 * is logged under the manager's tag instead of propagating out of the thread.
 */
package com.prirevik.greedforglory.network;

import com.badlogic.gdx.Gdx;

class SendSafeRunnable implements Runnable {

    final SendThreadFactory factory;
    final Runnable task;

    SendSafeRunnable(SendThreadFactory factory, Runnable task) {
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
