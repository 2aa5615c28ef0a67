/*
 * Packs one card and one tier into a Runnable whose run calls AchievementCard2.applyTiers on them.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.message.Tier;

class MessageRunnable implements Runnable {

	final AchievementCard2 outer;
	final Tier message;

	MessageRunnable(AchievementCard2 outer, Tier message) {
		this.outer = outer;
		this.message = message;
	}

	@Override
	public void run() {
		AchievementCard2.applyTiers(outer, message);
	}

}
