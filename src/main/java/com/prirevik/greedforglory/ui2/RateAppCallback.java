/*
 * Called after the user picks any rate-app popup button.
 */
package com.prirevik.greedforglory.ui2;

public interface RateAppCallback {

	void onComplete();
}
