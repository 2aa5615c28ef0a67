package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.message.KingdomRow;

/**
 * Callback interface put on kingdom list item buttons
 */
public interface KingdomListener {
	/**
	 * Called on each click of a row that has this listener set, with that row's kingdom.
	 */
	void onKingdomSelected(KingdomRow kingdom);
}
