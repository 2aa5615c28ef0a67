package com.prirevik.greedforglory;

import com.prirevik.greedforglory.message.WorldData;

/**
 * Queues world data messages as pending actions
 */
class ChatPostTask implements Runnable {
  /**
   * Gives access to the owner's pending action list.
   */
  final WorldDataHandler listener;
  final WorldData message;

  ChatPostTask(WorldDataHandler w, WorldData x) {
    this.listener = w;
    this.message = x;
  }

  /**
   * Only queues the message; the world data is handled later, from the pending actions.
   */
  @Override
  public void run() {
    this.listener.owner.pendingActions.add(this.message);
  }
}
