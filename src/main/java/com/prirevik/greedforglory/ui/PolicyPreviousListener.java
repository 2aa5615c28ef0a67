/*
 * Steps the static kingdom policy shared with KingdomEditScreen the opposite way to
 * PolicyNextListener, in the cycle PRIVATE, ANYONE, INVITE and back to PRIVATE. It then shows the
 * matching localized header.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.greedforglory.message.KingdomPolicy;
import com.prirevik.greedforglory.terrain.Localizer;

class PolicyPreviousListener extends ChangeListener {
	final KingdomEditScreen screen;

	PolicyPreviousListener(KingdomEditScreen screen) {
		this.screen = screen;
	}

	@Override
	public void changed(ChangeListener.ChangeEvent changeEvent, Actor actor) {
		switch (KingdomEditScreen.policy) {
		case INVITE:
			KingdomEditScreen.policy = KingdomPolicy.PRIVATE;
			break;
		case PRIVATE:
			KingdomEditScreen.policy = KingdomPolicy.ANYONE;
			break;
		case ANYONE:
			KingdomEditScreen.policy = KingdomPolicy.INVITE;
			break;
		// Any other policy value stays as it is, and its header is still shown.
		default:
			break;
		}
		// After a step from PRIVATE the policy is ANYONE, so the key read is
		// KINGDOM_POLICY_HEADER_ANYONE.
		this.screen.policyLabel.setText(Localizer.getGenericString("KINGDOM_POLICY_HEADER_" + KingdomEditScreen.policy.name()));
	}
}
