/*
 * Passes an online attack sync message to the main screen on the render thread. When no main
 * screen exists yet, the message is dropped rather than kept.
 */
package com.prirevik.greedforglory;

import com.prirevik.greedforglory.message.OnlineAttackSync;

class OnlineAttackSyncDispatchRunnable implements Runnable {
   final OnlineAttackSyncPostListener listener;
   final OnlineAttackSync event;

   OnlineAttackSyncDispatchRunnable(OnlineAttackSyncPostListener listener, OnlineAttackSync event) {
      this.listener = listener;
      this.event = event;
   }

   @Override
   public void run() {
      if(this.listener.game.mainScreen != null) {
         this.listener.game.mainScreen.syncOnlineAttack(this.event);
      }

   }
}
