/*
 * Steps the static kingdom policy shared with KingdomEditScreen forward in the cycle PRIVATE,
 * INVITE, ANYONE and back to PRIVATE. It then shows the localized header for the new policy.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.greedforglory.message.KingdomPolicy;
import com.prirevik.greedforglory.terrain.Localizer;

class PolicyNextListener extends ChangeListener {
	final KingdomEditScreen screen;

	PolicyNextListener(KingdomEditScreen screen) {
		this.screen = screen;
	}

	@Override
	public void changed(ChangeListener.ChangeEvent changeEvent, Actor actor) {
		switch (KingdomEditScreen.policy) {
		case INVITE:
			KingdomEditScreen.policy = KingdomPolicy.ANYONE;
			break;
		case PRIVATE:
			KingdomEditScreen.policy = KingdomPolicy.INVITE;
			break;
		case ANYONE:
			KingdomEditScreen.policy = KingdomPolicy.PRIVATE;
			break;
		// Any other policy value stays as it is, and its header is still shown.
		default:
			break;
		}
		// The key is KINGDOM_POLICY_HEADER_ plus the enum name, e.g. KINGDOM_POLICY_HEADER_INVITE.
		this.screen.policyLabel.setText(Localizer.getGenericString("KINGDOM_POLICY_HEADER_" + KingdomEditScreen.policy.name()));
	}
}
