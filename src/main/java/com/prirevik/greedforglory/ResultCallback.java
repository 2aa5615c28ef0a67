/*
 * Callback for a result, flagged as finished automatically or not, and for completion.
 */
package com.prirevik.greedforglory;

public interface ResultCallback {
	void onResult(boolean finishedAutomatically);
	void onDone();
}
