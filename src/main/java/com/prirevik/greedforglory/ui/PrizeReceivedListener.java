package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.message.TreasureRewards;

/**
 * Notified when a treasure rewards message arrives.
 */
public interface PrizeReceivedListener {

	/**
	 * Callback that is fired when a prize has been received.
	 */
	public void onPrizeReceived(TreasureRewards message);
	
}
