/*
 * Maps each of the three shield offers to its own prompt body under a shared title. The player's
 * answer goes to ShieldPurchaseConfirm, together with the offer type.
 */
package com.prirevik.greedforglory.ui;

import static com.prirevik.greedforglory.util.Strings.getGenericString;

import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.ui2.ChoicePopup;
import com.prirevik.greedforglory.ui2.OfferListener;

class ShieldPurchaseHandler implements OfferListener {
    final BuildingPopup host; // synthetic field

    ShieldPurchaseHandler(BuildingPopup popup) {
        host = popup;
    }

    @Override
    public void offerSelected(PlayerAction offerType) {
		String body = null;
		// Any offer other than the three shields returns here, so no prompt opens for it.
		switch (offerType) {
		case BUY_ONE_DAY_SHIELD:
			body = getGenericString("PURCHASE_PROMPT_BODY_ONE_DAY_SHIELD");
			break;
		case BUY_TWO_DAY_SHIELD:
			body = getGenericString("PURCHASE_PROMPT_BODY_TWO_DAY_SHIELD");
			break;
		case BUY_ONE_WEEK_SHIELD:
			body = getGenericString("PURCHASE_PROMPT_BODY_ONE_WEEK_SHIELD");
			break;
		default:
			return;
		}
        // A missing body string also leaves the prompt unshown.
        if (body != null) {
            ChoicePopup prompter = new ChoicePopup(host.game, getGenericString("PURCHASE_PROMPT_TITLE_SHIELD"), host.skin, "popup_info", body);
            prompter.setListener(new ShieldPurchaseConfirm(this, offerType, prompter));
            prompter.show(host.game.getStage());
        }
    }
}
