/*
 * Callback that takes a boolean, either as a success result or as an enabled state.
 */
package com.prirevik.greedforglory;

public interface BoolCallback {
	void onSuccess(boolean success);
	void apply(boolean enabled);
}
