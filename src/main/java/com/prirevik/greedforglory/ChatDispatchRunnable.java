/*
 * Passes one chat message to the main screen on the render thread, and drops it when no main
 * screen has been created yet.
 */
package com.prirevik.greedforglory;

import com.prirevik.greedforglory.message.Chat;

class ChatDispatchRunnable implements Runnable {
   final ChatPostListener listener;
   final Chat event;

   ChatDispatchRunnable(ChatPostListener listener, Chat event) {
      this.listener = listener;
      this.event = event;
   }

   @Override
   public void run() {
      if(this.listener.game.mainScreen != null) {
         this.listener.game.mainScreen.addChat(this.event);
      }

   }
}
