package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.message.ActionResults;

/**
 * Listener which receives action results from the server and
 * applies them on the render thread.
 */
class DonationPostListener implements MessageListener<ActionResults> {
  /**
   * The game that created this listener.
   */
  final MainGame owner;

  DonationPostListener(MainGame owner) {
    this.owner = owner;
  }

  /**
   * Called on the network thread, so the results are applied on the render thread instead.
   */
  @Override
  public void onMessage(Connection connection, ActionResults message) {
    // The task keeps this listener and the message until it runs.
    Gdx.app.postRunnable(new DonationPostTask(this, message));
  }
}
