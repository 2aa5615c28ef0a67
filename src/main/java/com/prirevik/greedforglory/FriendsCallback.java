/*
 * Receives the list of friend ids when a friends lookup finishes.
 */
package com.prirevik.greedforglory;

import java.util.List;

public interface FriendsCallback {
	void onFriends(List<String> friends);
}
