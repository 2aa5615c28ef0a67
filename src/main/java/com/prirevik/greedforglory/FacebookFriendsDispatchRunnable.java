/*
 * On the render thread, stores the friend list from a response on the game and also pushes it to
 * the friends screen when that screen is showing.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Screen;
import com.prirevik.greedforglory.message.ListFacebookFriendsResponse;
import com.prirevik.greedforglory.ui.FacebookFriendsScreen;

class FacebookFriendsDispatchRunnable implements Runnable {
   final FacebookFriendsPostListener listener;
   final ListFacebookFriendsResponse event;

   FacebookFriendsDispatchRunnable(FacebookFriendsPostListener listener, ListFacebookFriendsResponse event) {
      this.listener = listener;
      this.event = event;
   }

   @Override
   public void run() {
      // Stored first so the list is kept even when another screen is current.
      this.listener.game.facebookFriends = this.event.friends;
      Screen screen = this.listener.game.getScreen();
      if(screen instanceof FacebookFriendsScreen) {
         ((FacebookFriendsScreen)screen).setFriends(this.event.friends);
      }

   }
}
