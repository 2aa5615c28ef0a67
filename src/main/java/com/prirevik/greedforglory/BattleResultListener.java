/*
 * Receives GetLevelResponse messages and posts each, wrapped in a BattleResultTask, through
 * Gdx.app.postRunnable, so the response reaches the game state on the libGDX render thread instead
 * of the delivering thread.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.message.GetLevelResponse;

/**
 * Listens for level responses
 */
class BattleResultListener implements MessageListener<GetLevelResponse> {
  final MainGame owner;

  BattleResultListener(MainGame owner) {
    this.owner = owner;
  }

  @Override
  public void onMessage(Connection connection, GetLevelResponse message) {
    Gdx.app.postRunnable(new BattleResultTask(this, message));
  }
}
