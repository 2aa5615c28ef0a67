package com.prirevik.greedforglory;

import com.prirevik.greedforglory.message.GetLevelResponse;

/**
 * Queues a level response as a pending action
 */
class BattleResultTask implements Runnable {
  final BattleResultListener listener;
  final GetLevelResponse message;

  BattleResultTask(BattleResultListener w, GetLevelResponse t) {
    this.listener = w;
    this.message = t;
  }

  @Override
  public void run() {
    this.listener.owner.pendingActions.add(this.message);
  }
}
