/*
 * Answers the battle start popup: yes settles the raid through BattleResults into battleOver and
 * calls startGame(true) without hiding the popup; no hides it.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.actions.BattleResults;
import com.prirevik.greedforglory.ui2.ChoiceListener;

class BattleStartListener implements ChoiceListener {

	final AttackScreen screen;

	BattleStartListener(final AttackScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onChoice(final boolean ok) {
		if (ok) {
			screen.battleOver = BattleResults.finishMultiplayerRaid(screen.battle, screen.game.getCityState(), screen.user, true, false, screen.goldCap,
					screen.ironCap, screen.mithrilCap, screen.townCenterLevel);
			screen.startGame(true);
		} else {
			screen.infoPopup.hide();
		}
	}
}
