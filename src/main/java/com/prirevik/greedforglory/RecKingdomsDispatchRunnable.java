/*
 * On the render thread, stores the recommended kingdom list on the game and notifies the
 * join-kingdom screen if it is current. The list stays available on the game even when no such
 * screen is showing.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Screen;
import com.prirevik.greedforglory.message.ListRecKingdomsResponse;
import com.prirevik.greedforglory.ui.JoinKingdomScreen;

class RecKingdomsDispatchRunnable implements Runnable {
   final RecKingdomsPostListener listener;
   final ListRecKingdomsResponse event;

   RecKingdomsDispatchRunnable(RecKingdomsPostListener listener, ListRecKingdomsResponse event) {
      this.listener = listener;
      this.event = event;
   }

   @Override
   public void run() {
      this.listener.game.recommendedKingdoms = this.event.kingdoms;
      Screen screen = this.listener.game.getScreen();
      if(screen instanceof JoinKingdomScreen) {
         JoinKingdomScreen joinScreen = (JoinKingdomScreen)screen;
         joinScreen.onKingdomListUpdate(this.event);
      }

   }
}
