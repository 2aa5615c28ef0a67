/*
 * Timer task that, when it fires, ends the attack screen by calling handleEnd(true), which shows
 * the results dialog.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.utils.Timer;

class DelayedStartTask extends Timer.Task {

    final SinglePlayerAttackScreen screen;

    DelayedStartTask(SinglePlayerAttackScreen screen) {
        super();
        this.screen = screen;
    }

    @Override
    public void run() {
        this.screen.handleEnd(true);
    }

}
