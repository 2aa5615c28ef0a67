/*
 * Queues a village visit response in the game's pending actions on the render thread, whatever
 * screen is current, rather than acting on it here.
 */
package com.prirevik.greedforglory;

import com.prirevik.greedforglory.message.VisitVillageResponse;

class VisitVillageAddRunnable implements Runnable {
   final VisitVillagePostListener listener;
   final VisitVillageResponse event;

   VisitVillageAddRunnable(VisitVillagePostListener listener, VisitVillageResponse event) {
      this.listener = listener;
      this.event = event;
   }

   @Override
   public void run() {
      this.listener.game.pendingActions.add(this.event);
   }
}
