/*
 * Delivers a division kingdom list to the league screen on the render thread. The list is applied
 * only when that screen is the one currently shown; otherwise it is discarded, since this code
 * keeps no copy of it.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Screen;
import com.prirevik.greedforglory.message.ListDivisionKingdomsResponse;
import com.prirevik.greedforglory.ui.KingdomLeagueScreen;

class DivisionKingdomsDispatchRunnable implements Runnable {
   final DivisionKingdomsPostListener listener;
   final ListDivisionKingdomsResponse event;

   DivisionKingdomsDispatchRunnable(DivisionKingdomsPostListener listener, ListDivisionKingdomsResponse event) {
      this.listener = listener;
      this.event = event;
   }

   @Override
   public void run() {
      Screen screen = this.listener.game.getScreen();
      if(screen instanceof KingdomLeagueScreen) {
         KingdomLeagueScreen leagueScreen = (KingdomLeagueScreen)screen;
         leagueScreen.setKingdoms(this.event.kingdoms);
      }

   }
}
