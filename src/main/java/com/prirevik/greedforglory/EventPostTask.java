/*
 * Appends a BattleResult to the owner MainGame's pendingActions when run; EventPostListener posts
 * it via Gdx.app.postRunnable, so this add happens on the render thread.
 */
package com.prirevik.greedforglory;

import com.prirevik.greedforglory.message.BattleResult;

/**
 * Queues a battle result as a pending action
 */
class EventPostTask implements Runnable {
  final EventPostListener listener;
  final BattleResult message;

  EventPostTask(EventPostListener listener, BattleResult message) {
    this.listener = listener;
    this.message = message;
  }

  @Override
  public void run() {
    this.listener.owner.pendingActions.add(this.message);
  }
}
