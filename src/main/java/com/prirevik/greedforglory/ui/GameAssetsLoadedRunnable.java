/*
 * Posted by LoadingScreen once boot data has been applied. It finishes and shows the main screen,
 * brings up notices, then stops and reports the loading timers.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.PerfStats;
import com.prirevik.greedforglory.anim.LoadType;

class GameAssetsLoadedRunnable implements Runnable {
	
	final LoadingScreen host;

    GameAssetsLoadedRunnable(LoadingScreen lh) {
        host = lh;
    }

    @Override
    public void run() {
        host.game.getMainScreen().finishSetup();

        host.game.showScreen(host.game.getMainScreen(), true);
        // Queued notices take precedence; the notices panel opens only when none are queued but
        // new ones exist.
        if (host.game.getNotices().size() > 0) {
            host.game.getMainScreen().showNotices(host.game.getNotices(), LoadType.FULL);
        } else if (host.game.hasNewNotices()) {
            host.game.getMainScreen().openNotices();
        }
        PerfStats.stop("Loading.total");
        PerfStats.stop("FullLoad");
        PerfStats.report();
    }

}
