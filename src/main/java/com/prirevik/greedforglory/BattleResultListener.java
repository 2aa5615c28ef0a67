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

  BattleResultListener(MainGame w) {
    this.owner = w;
  }

  @Override
  public void onMessage(Connection w, GetLevelResponse t) {
    Gdx.app.postRunnable(new BattleResultTask(this, t));
  }
}
