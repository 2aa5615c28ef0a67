/*
 * Receives status text, a finish signal and the user id.
 */
package com.prirevik.greedforglory;

public interface StatusListener {
	void onStatus(String string);
	void onFinished();
	void setUserId(String id);
}
