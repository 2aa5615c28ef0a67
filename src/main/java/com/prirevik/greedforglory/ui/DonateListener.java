/*
 * Handles a donate tap for one opponent player. It sends a DonateMorale message for that player
 * id. If the player is found in the screen's opponent list, has fewer than 16 donations and the
 * city still has tokens, it spends one token, refreshes the own-player panel and counts the
 * donation, then relays out the list.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.message.DonateMorale;
import com.prirevik.greedforglory.message.PlayerWarSummary;
import com.prirevik.greedforglory.ui2.DonateCallback;

class DonateListener implements DonateCallback {
	final WarDonateScreen screen;

	DonateListener(WarDonateScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onDonate(long playerId) {
		// The message is sent before the local limit and token checks, so it goes out even when no
		// local change follows.
		DonateMorale altMsg = new DonateMorale();
		altMsg.playerId = playerId;
		screen.game.getNetwork().send(altMsg);
		
		for (PlayerWarSummary player : screen.opponent.players) {
			if (player.userId != playerId) {
				continue;
			}
			
			// a player takes at most 16 donations
			if (player.donationCount < 16 && screen.game.getCityState().getDonationTokens() > 0) {
				screen.game.getCityState().setDonationTokens(screen.game.getCityState().getDonationTokens() - 1);
				screen.donateWidget.updateDonate(screen.game.getCityState().getDonationTokens(), 0);
				player.donationCount++;
			}
			
			break;
		}
		
		// Runs whether or not a matching player was found.
		screen.donateList.relayout();
	}

}
