/*
 * Routes a war summary to one of three screens on the render thread, checked in order. The second
 * war summary screen shows it, the multiplayer battle screen shows war lives from it, and the war
 * donate screen treats it as a war update. With any other screen current, the summary is dropped.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Screen;
import com.prirevik.greedforglory.message.WarSummary;
import com.prirevik.greedforglory.ui.MultiplayerBattleScreen;
import com.prirevik.greedforglory.ui.WarDonateScreen;
import com.prirevik.greedforglory.ui.WarSummaryScreen2;

class WarSummaryDispatchRunnable implements Runnable {
   final WarSummaryPostListener listener;
   final WarSummary event;

   WarSummaryDispatchRunnable(WarSummaryPostListener listener, WarSummary event) {
      this.listener = listener;
      this.event = event;
   }

   @Override
   public void run() {
      Screen screen = this.listener.game.getScreen();
      if(screen instanceof WarSummaryScreen2) {
         WarSummaryScreen2 summaryScreen = (WarSummaryScreen2)screen;
         summaryScreen.showSummary(this.event);
      } else if(screen instanceof MultiplayerBattleScreen) {
         MultiplayerBattleScreen battleScreen = (MultiplayerBattleScreen)screen;
         battleScreen.showWarLives(this.event);
      } else if(screen instanceof WarDonateScreen) {
         WarDonateScreen donateScreen = (WarDonateScreen)screen;
         donateScreen.onWarUpdated(this.event);
      }

   }
}
