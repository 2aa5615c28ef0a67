/*
 * Runnable that builds the share URL for the DIRECT share method from the stored referral code and
 * passes it to the handleResult method of the activity's platform helper.
 */
package com.prirevik.greedforglory;

import com.prirevik.greedforglory.game.actions.ReferralHelper;
import com.prirevik.greedforglory.game.actions.ShareMethod;

class DirectRequestTask implements Runnable {
	final MainActivity activity;
	final String referralCode;

	DirectRequestTask(MainActivity mainActivity, String code) {
		this.activity = mainActivity;
		this.referralCode = code;
	}

	@Override
	public void run() {
		String url = ReferralHelper.shareUrl(ShareMethod.DIRECT, referralCode);
		this.activity.platformHelper.handleResult(url);
	}
}
