/*
 * Runs one frame after the logo fade-out. It shows the splash and stops the logo timer, but only
 * when the game is not busy.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.PerfStats;

class LoadCompleteRunnable implements Runnable {
	
	final PostLoadRunnable task;

    LoadCompleteRunnable(PostLoadRunnable plr) {
        task = plr;
    }

    @Override
    public void run() {
        if (!task.host.game.isBusy()) {
            task.host.showSplash();
            PerfStats.stop("PrirevikLoadScreen");
        }
    }

}
