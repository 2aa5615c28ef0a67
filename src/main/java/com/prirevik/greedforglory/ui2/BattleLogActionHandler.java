/*
 * Carries out the action a player picks on a battle log entry: revenge, spar or replay, each of
 * which leads out of the log window.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.message.BattleRecord;
import com.prirevik.greedforglory.message.ViewBattle;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.ui.BaseScreen;
import com.prirevik.greedforglory.ui.CameraTransitionScreen;
import com.prirevik.greedforglory.ui.ReplayScreen;

class BattleLogActionHandler implements BattleLogListener {
	final BattleLogWindow window;

	BattleLogActionHandler(BattleLogWindow window) {
		this.window = window;
	}

	@Override
	public void onAction(BattleLogAction action, BattleRecord record) {
		switch (action) {
			case REVENGE:
				// Revenge needs the other player offline and the server clock past
				// revengeAvailableAt. For example, available at 1000 with server time 900 falls
				// through to the REVENGE_SHIELD message below.
				if (!record.online.booleanValue() && record.revengeAvailableAt.getTime() <= ServerClock.toServerTime(System.currentTimeMillis())) {
					// Starts at once when there is no shield to lose or the town center is below
					// level 3. Otherwise a confirmation popup comes first, and
					// RevengeShieldCallback starts the battle only on yes.
					if (this.window.mainGame.getCityState().getShieldTimer() <= 0 || this.window.mainGame.getMainScreen().getWorld().getTownCenterLevel() < 3) {
						this.window.startRevengeBattle(record);
						return;
					}
					CharSequence text = Localizer.getGenericString("ATTACK_DISABLE_SHIELD_INFO");
					ChoicePopup choicePopup = new ChoicePopup(this.window.mainGame, Localizer.getGenericString("ATTACK_DISABLE_SHIELD_TITLE"), this.window.fallbackSkin, "popup_info", text);
					choicePopup.setListener(new RevengeShieldCallback(this, record, choicePopup));
					choicePopup.show(this.window.mainGame.getStage());
					return;
				}
				ErrorPopup.showPersistent(record.online.booleanValue() ? Localizer.getGenericString("REVENGE_ONLINE") : Localizer.getGenericString("REVENGE_SHIELD"), false);
				return;
			case SPAR:
				this.window.tryStartBattle(record);
				return;
			case REPLAY:
				this.window.close();
				ViewBattle viewBattle = new ViewBattle();
				viewBattle.battleId = record.id;
				this.window.mainGame.getNetwork().send(viewBattle);
				this.window.mainGame.getMainScreen().detachListeners();
				// The replay flag is true when replayAvailable is set, or when the record is
				// revealed and this player was the defender. Any other combination gives false.
				ReplayScreen replayScreen = new ReplayScreen(this.window.mainGame, (!record.revealed.booleanValue() || record.defenderId.longValue() != this.window.mainGame.getCityState().getPlayerId()) && !record.replayAvailable.booleanValue() ? false : true, true);
				this.window.mainGame.pushScreen(new CameraTransitionScreen(this.window.mainGame, (BaseScreen) this.window.mainGame.getScreen(), replayScreen, true), true);
				return;
			default:
				return;
		}
	}
}
