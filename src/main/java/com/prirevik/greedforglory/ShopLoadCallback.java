/*
 * Result callback that holds one update message. On an automatic result, it applies each listed
 * achievement update through the activity, sends the whole message to the game as a player action
 * and unregisters itself. A result that is not automatic does nothing, and so does onDone.
 */
package com.prirevik.greedforglory;

import java.util.Iterator;

import com.prirevik.greedforglory.message.OfferItem;
import com.prirevik.greedforglory.message.UpdateGoogleAchievement;

class ShopLoadCallback implements ResultCallback {
	final MainActivity activity;
	final UpdateGoogleAchievement offers;

	ShopLoadCallback(MainActivity mainActivity, UpdateGoogleAchievement updateCall) {
		this.activity = mainActivity;
		this.offers = updateCall;
	}

	@Override
	public void onResult(boolean finishedAutomatically) {
		if (finishedAutomatically) {
			Iterator iterator = this.offers.achievementsUpdates.iterator();

			while (iterator.hasNext()) {
				OfferItem update = (OfferItem) iterator.next();
				// One fixed offer id gets false as the second argument, and every other id gets
				// true. The message's amount is passed with every update.
				this.activity.updateAchievement(update.offerId, !update.offerId.equals("CgkIgurk5K8bEAIQGw"), this.offers.amount.intValue(), update.achievementValue.floatValue());
			}

			this.activity.gameApp.sendPlayerAction(this.offers);
			this.activity.unregisterResultCallback(this);
		}

	}

	@Override
	public void onDone() {
	}
}
