/*
 * Timer task that sets the screen's warningActive flag, which render then uses to raise the
 * warning meter.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.utils.Timer;

class EnableFlagTask extends Timer.Task {

	final TutorialOrcAttackScreen screen;

	EnableFlagTask(TutorialOrcAttackScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		screen.warningActive = true;
	}
}
