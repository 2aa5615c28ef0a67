/*
 * Receives RewardData messages and posts each, wrapped in a ScreenMessageTask, through
 * Gdx.app.postRunnable, so the data is delivered to the screen on the libGDX render thread, not on
 * the delivering one.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.message.RewardData;

/**
 * Hands reward data to the current screen
 */
class ScreenMessageListener implements MessageListener<RewardData> {
  final MainGame owner;

  ScreenMessageListener(MainGame owner) {
    this.owner = owner;
  }

  @Override
  public void onMessage(Connection connection, RewardData message) {
    Gdx.app.postRunnable(new ScreenMessageTask(this, message));
  }
}
