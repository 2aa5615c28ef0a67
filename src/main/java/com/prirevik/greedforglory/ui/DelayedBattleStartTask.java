/*
 * Timer task that starts the attack screen's game with startGame(true) when it fires.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.utils.Timer;

class DelayedBattleStartTask extends Timer.Task {

	final AttackScreen screen;

	DelayedBattleStartTask(final AttackScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		screen.startGame(true);
	}
}
