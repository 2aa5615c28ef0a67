/*
 * Delivers a skirmish start response on the render thread. If the skirmish screen is current, it
 * loads the response at once with the FULL load type; otherwise the response is queued in the
 * game's pending actions instead of being dropped.
 */
package com.prirevik.greedforglory;

import com.prirevik.greedforglory.anim.LoadType;
import com.prirevik.greedforglory.message.StartSkirmishResponse;
import com.prirevik.greedforglory.ui.SkirmishScreen;

class StartSkirmishDispatchRunnable implements Runnable {
   final StartSkirmishPostListener listener;
   final StartSkirmishResponse event;

   StartSkirmishDispatchRunnable(StartSkirmishPostListener listener, StartSkirmishResponse event) {
      this.listener = listener;
      this.event = event;
   }

   @Override
   public void run() {
      if(this.listener.game.getScreen() instanceof SkirmishScreen) {
         SkirmishScreen attackScreen = (SkirmishScreen)this.listener.game.getScreen();
         attackScreen.onLoadMessage(this.event, LoadType.FULL);
      } else {
         this.listener.game.pendingActions.add(this.event);
      }

   }
}
