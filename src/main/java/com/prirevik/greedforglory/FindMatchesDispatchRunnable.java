/*
 * Loads a find-matches response into the crossroads screen on the render thread. If a different
 * screen is current when the runnable runs, the response is dropped and the game keeps nothing of
 * it.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Screen;
import com.prirevik.greedforglory.message.FindMatchesResponse;
import com.prirevik.greedforglory.ui.CrossroadsScreen;

class FindMatchesDispatchRunnable implements Runnable {
   final FindMatchesPostListener listener;
   final FindMatchesResponse event;

   FindMatchesDispatchRunnable(FindMatchesPostListener listener, FindMatchesResponse event) {
      this.listener = listener;
      this.event = event;
   }

   @Override
   public void run() {
      Screen screen = this.listener.game.getScreen();
      if(screen instanceof CrossroadsScreen) {
         CrossroadsScreen crossroadsScreen = (CrossroadsScreen)screen;
         crossroadsScreen.loadMatches(this.event);
      }

   }
}
