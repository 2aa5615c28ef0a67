/*
 * Run when the splash fade-in ends. Records that, and releases the loader if it was already
 * waiting for the splash.
 */
package com.prirevik.greedforglory.ui;

class SplashReadyRunnable implements Runnable {
	
	final LoadingScreen host;

    SplashReadyRunnable(LoadingScreen lh) {
        host = lh;
    }

    @Override
    public void run() {
        host.splashDone = true;
        if (host.state == LoadingState.WAITING_FOR_SPLASH) {
            host.state = LoadingState.GAME;
        }
    }

}
