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
      // Unlike ChatDispatchRunnable, this has no check that mainScreen is non-null.
      this.listener.game.mainScreen.removeChat(this.event);
   }
}
