/*
 * When run, appends a WorldData message to the pendingActions of its WorldDataHandler's owner,
 * leaving all processing to whatever later reads that list.
 */
package com.prirevik.greedforglory;

import com.prirevik.greedforglory.message.WorldData;

/**
 * Queues world data messages as pending actions
 */
class ChatPostTask implements Runnable {
  final WorldDataHandler listener;
  final WorldData message;

  ChatPostTask(WorldDataHandler listener, WorldData message) {
    this.listener = listener;
    this.message = message;
  }

  @Override
  public void run() {
    this.listener.owner.pendingActions.add(this.message);
  }
}
