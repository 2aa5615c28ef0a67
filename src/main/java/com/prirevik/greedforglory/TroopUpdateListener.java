package com.prirevik.greedforglory;

import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.message.InboxMessage;

/**
 * Passes inbox messages straight to the main screen, if one is open.
 */
class TroopUpdateListener implements MessageListener<InboxMessage> {

  /**
   * Unlike the other listeners, this runs the handler on the calling thread, with no render thread
   * post.
   */
  @Override
  public void onMessage(Connection connection, InboxMessage message) {
    // The message is dropped when no main screen is open.
    if (this.owner.mainScreen != null) {
      this.owner.mainScreen.handleInboxMessage(message);
    }
  }

  /**
   * The game whose main screen handles the inbox messages.
   */
  final MainGame owner;

  TroopUpdateListener(MainGame owner) {
    this.owner = owner;
  }
}
