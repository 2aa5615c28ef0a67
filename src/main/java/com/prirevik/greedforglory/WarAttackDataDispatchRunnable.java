/*
 * Shows war attack data on the war summary screen on the render thread. The data is dropped when
 * any other screen is current, since nothing here stores it on the game.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Screen;
import com.prirevik.greedforglory.message.WarAttackData;
import com.prirevik.greedforglory.ui.WarSummaryScreen;

class WarAttackDataDispatchRunnable implements Runnable {
   final WarAttackDataPostListener listener;
   final WarAttackData event;

   WarAttackDataDispatchRunnable(WarAttackDataPostListener listener, WarAttackData event) {
      this.listener = listener;
      this.event = event;
   }

   @Override
   public void run() {
      Screen screen = this.listener.game.getScreen();
      if(screen instanceof WarSummaryScreen) {
         WarSummaryScreen summaryScreen = (WarSummaryScreen)screen;
         summaryScreen.showWarInfo(this.event);
      }

   }
}
