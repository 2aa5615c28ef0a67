/*
 * Receives the friend IDs from the social accounts and sends them to the server in a
 * ListFacebookFriends message; the screen reference only supplies the game's network.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.FriendsCallback;
import com.prirevik.greedforglory.message.ListFacebookFriends;

import java.util.List;

class FriendsLoadCallback implements FriendsCallback {
    final FacebookFriendsScreen screen;

    FriendsLoadCallback(FacebookFriendsScreen facebookFriendsScreen) {
        this.screen = facebookFriendsScreen;
    }

    @Override
    public void onFriends(List<String> friendsList) {
        ListFacebookFriends get = new ListFacebookFriends();
        get.friendIDs = friendsList;
        this.screen.game.getNetwork().send(get);
    }
}
