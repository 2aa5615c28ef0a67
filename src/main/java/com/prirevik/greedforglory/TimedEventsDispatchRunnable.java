/*
 * Loads timed event data into the static BonusTimers on the render thread, whichever screen or
 * game state is current.
 */
package com.prirevik.greedforglory;

import com.prirevik.greedforglory.game.BonusTimers;
import com.prirevik.greedforglory.message.TimedEventsData;

class TimedEventsDispatchRunnable implements Runnable {
   final TimedEventsPostListener listener;
   final TimedEventsData event;

   TimedEventsDispatchRunnable(TimedEventsPostListener listener, TimedEventsData event) {
      this.listener = listener;
      this.event = event;
   }

   @Override
   public void run() {
      BonusTimers.loadBonuses(this.event);
   }
}
