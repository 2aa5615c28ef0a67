/*
 * Appends a GetLevelResponse to the owner MainGame's pendingActions when run; because
 * BattleResultListener posts it through Gdx.app.postRunnable, the add happens on the render
 * thread.
 */
package com.prirevik.greedforglory;

import com.prirevik.greedforglory.message.GetLevelResponse;

/**
 * Queues a level response as a pending action
 */
class BattleResultTask implements Runnable {
  final BattleResultListener listener;
  final GetLevelResponse message;

  BattleResultTask(BattleResultListener listener, GetLevelResponse message) {
    this.listener = listener;
    this.message = message;
  }

  @Override
  public void run() {
    this.listener.owner.pendingActions.add(this.message);
  }
}
