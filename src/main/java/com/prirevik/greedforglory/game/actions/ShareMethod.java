/*
 * Channels for sending a referral share link, each with its own path.
 */
package com.prirevik.greedforglory.game.actions;

public enum ShareMethod {
	DIRECT,
	EMAIL,
	SMS
}
