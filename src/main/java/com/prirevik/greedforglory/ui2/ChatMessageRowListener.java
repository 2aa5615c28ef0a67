package com.prirevik.greedforglory.ui2;

/**
 * Receives the chat row a click landed on.
 */
public interface ChatMessageRowListener {
	void onRowClicked(ChatMessageRow row);
}
