/*
 * Receives BattleResult messages and posts each, wrapped in an EventPostTask, through
 * Gdx.app.postRunnable, so the result is queued on the libGDX render thread instead of the thread
 * that delivered it.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.message.BattleResult;

/**
 * Gets battle results from the server
 */
class EventPostListener implements MessageListener<BattleResult> {
  final MainGame owner;

  EventPostListener(MainGame owner) {
    this.owner = owner;
  }

  @Override
  public void onMessage(Connection connection, BattleResult result) {
    Gdx.app.postRunnable(new EventPostTask(this, result));
  }
}
