/*
 * Posted once the main screen is built. Starts timing game-asset loading, resets the loading
 * screen's stage progress and flushes pending game events.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.PerfStats;

class GameCreatedRunnable implements Runnable {
	
	final LoadingScreen host;

    GameCreatedRunnable(LoadingScreen lh) {
        host = lh;
    }

    @Override
    public void run() {
        PerfStats.start("Loading.gameAssets");
        host.lastProgress = 0;
        host.game.flushPendingEvents();
    }

}
