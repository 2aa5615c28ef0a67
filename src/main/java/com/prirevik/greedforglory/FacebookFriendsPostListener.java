/*
 * Receives Facebook friend list responses and posts each to the libGDX render thread, where
 * FacebookFriendsDispatchRunnable stores the list on the game and updates the friends screen.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.message.ListFacebookFriendsResponse;

class FacebookFriendsPostListener implements MessageListener<ListFacebookFriendsResponse> {
   final MainGame game;

   FacebookFriendsPostListener(MainGame game) {
      this.game = game;
   }

   @Override
   public void onMessage(Connection connection, ListFacebookFriendsResponse message) {
      Gdx.app.postRunnable(new FacebookFriendsDispatchRunnable(this, message));
   }
}
