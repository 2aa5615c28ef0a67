/*
 * Completion hook for the quest-chest open request sent by QuestTierRow.claimTier: when the prize
 * arrives, it uses up one stored quest chest on the player's city state and pushes an
 * OpenTreasureScreen that presents the received rewards.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.game.entity.CounterType;
import com.prirevik.greedforglory.message.TreasureRewards;
import com.prirevik.greedforglory.ui.OpenTreasureScreen;
import com.prirevik.greedforglory.ui.PrizeReceivedListener;

class ChestOpenCallback implements PrizeReceivedListener {
	final QuestTierRow	row;

	ChestOpenCallback(QuestTierRow row) {
		this.row = row;
	}

	@Override
	public void onPrizeReceived(TreasureRewards treasureHunt) {
		this.row.app.getCityState().setCounter(CounterType.QUEST_CHESTS, this.row.app.getCityState().getCounter(CounterType.QUEST_CHESTS) - 1, "open quest chest");
		this.row.app.pushScreen(new OpenTreasureScreen(this.row.app, null, treasureHunt), true);
	}
}
