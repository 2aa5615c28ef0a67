/*
 * Appends an AttackEvent to the owner MainGame's pendingActions when run; GuildPostListener posts
 * it via Gdx.app.postRunnable, so this add happens on the render thread.
 */
package com.prirevik.greedforglory;

import com.prirevik.greedforglory.message.AttackEvent;

/**
 * Queues an attack event as a pending action
 */
class GuildPostTask implements Runnable {
  final GuildPostListener listener;
  final AttackEvent message;

  GuildPostTask(GuildPostListener listener, AttackEvent message) {
    this.listener = listener;
    this.message = message;
  }

  @Override
  public void run() {
    this.listener.owner.pendingActions.add(this.message);
  }
}
