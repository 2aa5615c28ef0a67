/*
 * A second libGDX timer task that likewise submits the pending raid on each run.
 */
package com.prirevik.greedforglory.game.actions;

import com.badlogic.gdx.utils.Timer;

final class BuildingTickTaskSecondary extends Timer.Task {
	@Override
	public void run() {
		BattleResults.submitPendingRaid();
	}
}
