/*
 * Carries out the action chosen in a friend's popup on FacebookFriendsScreen. Most actions go to
 * GmCommands with the friend's city ID, and VIEW_KINGDOM opens a KingdomViewPopup whose previous
 * screen is this one. On every path, including actions not listed, the popup is hidden afterwards.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.actions.GmCommands;
import com.prirevik.greedforglory.message.BattleRecord;
import com.prirevik.greedforglory.ui2.MemberAction;
import com.prirevik.greedforglory.ui2.MemberActionHandler;

class FriendActionCallback implements MemberActionHandler {
	final FacebookFriendsScreen screen;

	FriendActionCallback(FacebookFriendsScreen facebookFriendsScreen) {
		this.screen = facebookFriendsScreen;
	}

	@Override
	public void performAction(MemberAction action, long cityID, long kingdomID, BattleRecord opponent) {
		switch (action) {
		case VISIT:
			GmCommands.openPanel(cityID);
			break;
		case INVITE_TO_KINGDOM:
			GmCommands.requestWithCooldown(cityID);
			break;
		case VIEW_KINGDOM:
			this.screen.game.pushScreen(new KingdomViewPopup(this.screen.game, kingdomID).setPreviousScreen(this.screen), true);
			break;
		case BLOCK:
			GmCommands.addToBlockList(cityID);
			break;
		case UNBLOCK:
			GmCommands.removeFromBlockList(cityID);
			break;
		case KICK_FROM_KINGDOM:
			GmCommands.showConfirmEventPopup(this.screen.skin, cityID);
			break;
		default:
			break;
		}
		this.screen.loadingSpinner.setVisible(false);
	}
}
