/*
 * When posted by AllianceMessageListener, runs on the render thread and only appends the battle
 * info response to the owner MainGame's pendingActions list; nothing acts on it until that list is
 * read.
 */
package com.prirevik.greedforglory;

import com.prirevik.greedforglory.message.BattleInfoResponse;

/**
 * Queues a battle info response as a pending action
 */
class AllianceMessageTask implements Runnable {
  final AllianceMessageListener listener;
  final BattleInfoResponse message;

  AllianceMessageTask(AllianceMessageListener listener, BattleInfoResponse message) {
    this.listener = listener;
    this.message = message;
  }

  @Override
  public void run() {
    this.listener.owner.pendingActions.add(this.message);
  }
}
