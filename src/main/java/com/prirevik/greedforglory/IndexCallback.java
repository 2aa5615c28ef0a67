/*
 * Callback for index loading, with one call for each item and one call on completion.
 */
package com.prirevik.greedforglory;

public interface IndexCallback {
	void onComplete();
	void onItem(String item);
}
