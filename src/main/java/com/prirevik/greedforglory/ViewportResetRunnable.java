/*
 * Gives the game's model batch a fresh round-robin texture binder each time it runs, replacing the
 * binder it held before.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.graphics.g3d.utils.DefaultTextureBinder;

class ViewportResetRunnable implements Runnable {
    final MainGame game;
    
    ViewportResetRunnable(final MainGame game) {
        this.game = game;
    }
    
    @Override
    public void run() {
        game.modelBatch.setTextureBinder(new DefaultTextureBinder(DefaultTextureBinder.ROUNDROBIN, 0, 1, 10));
    }
}
