/*
 * Applies a chat update to the main screen on the render thread; an update that arrives before the
 * main screen exists is dropped.
 */
package com.prirevik.greedforglory;

import com.prirevik.greedforglory.message.UpdateChat;

class UpdateChatDispatchRunnable implements Runnable {
   final UpdateChatPostListener listener;
   final UpdateChat event;

   UpdateChatDispatchRunnable(UpdateChatPostListener listener, UpdateChat event) {
      this.listener = listener;
      this.event = event;
   }

   @Override
   public void run() {
      // Like ChatDispatchRunnable, this checks that mainScreen is non-null.
      if (this.listener.game.mainScreen != null) {
         this.listener.game.mainScreen.updateChat(this.event);
      }
   }
}
