/*
 * Turns a list of friend ids from a FriendsCallback into a ListFacebookFriends request and sends
 * it over the game's network.
 */
package com.prirevik.greedforglory;

import com.prirevik.greedforglory.message.ListFacebookFriends;

import java.util.List;

class ListPushHandler implements FriendsCallback {
   final MainGame game;

   ListPushHandler(final MainGame game) {
      this.game = game;
   }

   @Override
   public void onFriends(List<String> friendIds) {
      ListFacebookFriends request = new ListFacebookFriends();
      request.friendIDs.addAll(friendIds);
      this.game.getNetwork().send(request);
   }
}
