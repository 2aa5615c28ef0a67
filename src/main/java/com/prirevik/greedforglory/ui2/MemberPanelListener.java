/*
 * Turns clicks on the buttons of a UserInfoPopup into MemberAction requests. It finds which button
 * fired by comparing the actor by identity with each of the popup's button fields. It then passes
 * the matching action, the popup's target id and ruler id to the popup's MemberActionHandler.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class MemberPanelListener extends ChangeListener {
	final UserInfoPopup owner;

	MemberPanelListener(UserInfoPopup owner) {
		this.owner = owner;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		// If the popup has no handler, every click is ignored.
		if (owner.owner == null) {
			return;
		}
		// Actors that match none of the popup's buttons fall through every branch and are ignored.
		if (actor == owner.visitButton) {
			owner.owner.performAction(MemberAction.VISIT, owner.targetId, owner.targetRulerId, null);
		} else if (actor == owner.inviteButton) {
			owner.owner.performAction(MemberAction.INVITE_TO_KINGDOM, owner.targetId, owner.targetRulerId, null);
		} else if (actor == owner.viewKingdomButton) {
			owner.owner.performAction(MemberAction.VIEW_KINGDOM, owner.targetId, owner.targetRulerId, null);
		} else if (actor == owner.blockButton) {
			owner.owner.performAction(MemberAction.BLOCK, owner.targetId, owner.targetRulerId, null);
		} else if (actor == owner.kickFromKingdomButton) {
			owner.owner.performAction(MemberAction.KICK_FROM_KINGDOM, owner.targetId, owner.targetRulerId, null);
		} else if (actor == owner.unblockButton) {
			owner.owner.performAction(MemberAction.UNBLOCK, owner.targetId, owner.targetRulerId, null);
		} else if (actor == owner.shareReplayButton) {
			// Share replay is the only action that passes the popup's profile. Every other action
			// passes null.
			owner.owner.performAction(MemberAction.SHARE_REPLAY, owner.targetId, owner.targetRulerId, owner.profile);
		} else if (actor == owner.chatSilenceButton) {
			owner.owner.performAction(MemberAction.CHAT_SILENCE, owner.targetId, owner.targetRulerId, null);
		} else if (actor == owner.passLeadershipButton) {
			owner.owner.performAction(MemberAction.PASS_ON_LEADERSHIP, owner.targetId, owner.targetRulerId, null);
		} else if (actor == owner.makeRegentButton) {
			owner.owner.performAction(MemberAction.MAKE_REGENT, owner.targetId, owner.targetRulerId, null);
		} else if (actor == owner.removeRegentButton) {
			owner.owner.performAction(MemberAction.REMOVE_REGENT, owner.targetId, owner.targetRulerId, null);
		} else if (actor == owner.makeNobleButton) {
			owner.owner.performAction(MemberAction.MAKE_NOBLE, owner.targetId, owner.targetRulerId, null);
		} else if (actor == owner.removeNobleButton) {
			owner.owner.performAction(MemberAction.REMOVE_NOBLE, owner.targetId, owner.targetRulerId, null);
		}
	}
}
