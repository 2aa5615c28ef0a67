/*
 * Puts kingdom search results on the search screen on the render thread. Results that arrive while
 * another screen is current are dropped, since this code keeps no copy of them.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Screen;
import com.prirevik.greedforglory.message.SearchKingdomsResponse;
import com.prirevik.greedforglory.ui.KingdomSearchScreen;

class SearchKingdomsDispatchRunnable implements Runnable {
   final SearchKingdomsPostListener listener;
   final SearchKingdomsResponse event;

   SearchKingdomsDispatchRunnable(SearchKingdomsPostListener listener, SearchKingdomsResponse event) {
      this.listener = listener;
      this.event = event;
   }

   @Override
   public void run() {
      Screen screen = this.listener.game.getScreen();
      if(screen instanceof KingdomSearchScreen) {
         KingdomSearchScreen searchScreen = (KingdomSearchScreen)screen;
         searchScreen.setResults(this.event.kingdoms);
      }

   }
}
