package com.prirevik.greedforglory;

import com.prirevik.greedforglory.message.RemoveChat;

/**
 * Removes a chat entry from the main screen.
 */
class RemoveChatDispatchRunnable implements Runnable {
   final RemoveChatPostListener listener;
   final RemoveChat event;

   RemoveChatDispatchRunnable(RemoveChatPostListener listener, RemoveChat event) {
      this.listener = listener;
      this.event = event;
   }

   @Override
   public void run() {
      // Before the main screen exists, the removal is dropped, as ChatDispatchRunnable drops chat.
      if(this.listener.game.mainScreen != null) {
         this.listener.game.mainScreen.removeChat(this.event);
      }
   }
}
