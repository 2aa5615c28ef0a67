/*
 * Receives BattleInfoResponse messages and hands each, wrapped in an AllianceMessageTask, to
 * Gdx.app.postRunnable, so the response is queued on the libGDX render thread rather than on the
 * thread that delivered it.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.message.BattleInfoResponse;

/**
 * Listens for battle info responses
 */
class AllianceMessageListener implements MessageListener<BattleInfoResponse> {
  final MainGame owner;

  AllianceMessageListener(MainGame owner) {
    this.owner = owner;
  }

  @Override
  public void onMessage(Connection connection, BattleInfoResponse result) {
    Gdx.app.postRunnable(new AllianceMessageTask(this, result));
  }
}
