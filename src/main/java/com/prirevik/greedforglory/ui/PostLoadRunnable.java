/*
 * Run when the root group's fade-out ends; it posts the completion check so that it runs before
 * the next frame.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.Gdx;

class PostLoadRunnable implements Runnable {
	
	final LoadingScreen host;

    PostLoadRunnable(LoadingScreen lh) {
        host = lh;
    }

    @Override
    public void run() {
        Gdx.app.postRunnable(new LoadCompleteRunnable(this));
    }

}
