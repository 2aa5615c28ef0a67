package com.prirevik.greedforglory;

import com.prirevik.greedforglory.game.ActionQueue;
import com.prirevik.greedforglory.message.ActionResults;

/**
 * Runnable which applies action results
 * that were posted from the server.
 */
class DonationPostTask implements Runnable {
  /**
   * Held but not read by run.
   */
  final DonationPostListener listener;
  final ActionResults message;

  DonationPostTask(DonationPostListener listener, ActionResults message) {
    this.listener = listener;
    this.message = message;
  }

  /**
   * Runs on the render thread, after the listener posts it.
   */
  @Override
  public void run() {
    // Applies the results directly, without going through the owner's pending actions.
    ActionQueue.applyActionResults(this.message);
  }
}
