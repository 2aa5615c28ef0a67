/*
 * Handles the skirmish popup's choice. On yes it pays the diamond cost of skipping the
 * construction timer and starts the spar; either way it hides the popup.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.game.actions.ConstructionTimer;
import com.prirevik.greedforglory.game.actions.ResourceUtil;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.ValueEvent;
import com.prirevik.greedforglory.message.BattleRecord;
import com.prirevik.greedforglory.message.ResourceType;

class SkirmishConfirmCallback implements ChoiceListener {
	
	final BattleLogWindow window;
	final BattleRecord success;
	final ChoicePopup confirmation;

	SkirmishConfirmCallback(BattleLogWindow window, BattleRecord battleRecord, ChoicePopup popup) {
		this.window = window;
		this.success = battleRecord;
		this.confirmation = popup;
	}

	@Override
	public void onChoice(boolean ok) {
		if (ok) {
			try {
				// The cost is read at the moment of the click, not when the popup opened.
				int diamondsSpentForSpeedup = ConstructionTimer.getDiamondSpeedUpCost(this.window.game.getCityState());
				if (diamondsSpentForSpeedup > 0) {
					// Spending comes before startBattle, so a failed payment leaves the battle
					// unstarted; a cost of 0 skips spending.
					ResourceUtil.spendResource(this.window.game.getCityState(), ResourceType.DIAMONDS, diamondsSpentForSpeedup, "skirmish skip time");
				}
				this.window.startBattle(this.success, diamondsSpentForSpeedup);
			} catch (RuntimeException re) {
				throw re;
			} catch (Exception sneaky) {
				// ResourceUtil throws its ClientErrorException through @SneakyThrows, so javac does not see it.
				ClientErrorException e = (ClientErrorException) sneaky;
				// The client error is published on the event bus instead of propagating out of the
				// UI callback.
				EventBus.dispatchNow(new ValueEvent(e));
			}
		}
		if (this.confirmation instanceof ChoicePopup) {
			this.confirmation.hide();
		}
	}
}
