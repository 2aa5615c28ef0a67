/*
 * Answers the shield-warning popup: yes starts the revenge battle through the log window, and the
 * popup is hidden whatever the choice.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.message.BattleRecord;

class RevengeShieldCallback implements ChoiceListener {
	final BattleLogActionHandler handler;
	final BattleRecord record;
	final ChoicePopup popup;

	RevengeShieldCallback(BattleLogActionHandler handler, BattleRecord battleRecord, ChoicePopup popup) {
		this.handler = handler;
		this.record = battleRecord;
		this.popup = popup;
	}

	@Override
	public void onChoice(boolean ok) {
		if (ok) {
			this.handler.window.startRevengeBattle(this.record);
		}
		this.popup.hide();
	}
}
