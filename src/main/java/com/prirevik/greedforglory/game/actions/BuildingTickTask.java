/*
 * A libGDX timer task whose every run submits any pending raid result.
 */
package com.prirevik.greedforglory.game.actions;

import com.badlogic.gdx.utils.Timer;

final class BuildingTickTask extends Timer.Task {
	@Override
	public void run() {
		BattleResults.submitPendingRaid();
	}
}
