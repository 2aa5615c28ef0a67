/*
 * Answers the retry popup: yes hides it, settles the current raid through BattleResults into
 * battleOver and restarts with startGame(true); no only hides it.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.actions.BattleResults;
import com.prirevik.greedforglory.ui2.ChoiceListener;

class BattleRetryListener implements ChoiceListener {

	final AttackScreen screen;

	BattleRetryListener(final AttackScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onChoice(final boolean ok) {
		if (ok) {
			screen.infoPopup.hide();
			screen.battleOver = BattleResults.finishMultiplayerRaid(screen.battle, screen.game.getCityState(), screen.user, true, false, screen.goldCap,
					screen.ironCap, screen.mithrilCap, screen.townCenterLevel);
			screen.startGame(true);
		} else {
			screen.infoPopup.hide();
		}
	}
}
