/*
 * Runnable that, whatever thread runs it, posts a ConnectionLostTask for the owning game to the
 * libGDX render thread.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;

class ConnectionLostHandler implements Runnable {
    final MainGame              owner;
    ConnectionLostHandler(MainGame owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        Gdx.app.postRunnable(new ConnectionLostTask(this));
    }
}
