/*
 * Applies a top-kingdoms response to the top kingdoms screen on the render thread when that screen
 * is current. For any other screen the response is dropped, as this code keeps no copy.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Screen;
import com.prirevik.greedforglory.message.ListTopKingdomsResponse;
import com.prirevik.greedforglory.ui.TopKingdomsScreen;

class TopKingdomsDispatchRunnable implements Runnable {
   final TopKingdomsPostListener listener;
   final ListTopKingdomsResponse event;

   TopKingdomsDispatchRunnable(TopKingdomsPostListener listener, ListTopKingdomsResponse event) {
      this.listener = listener;
      this.event = event;
   }

   @Override
   public void run() {
      Screen screen = this.listener.game.getScreen();
      if(screen instanceof TopKingdomsScreen) {
         TopKingdomsScreen topScreen = (TopKingdomsScreen)screen;
         topScreen.applyData(this.event);
      }

   }
}
