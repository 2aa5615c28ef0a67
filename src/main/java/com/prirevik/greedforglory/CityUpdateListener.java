/*
 * Receives KingdomBuilderRemoved messages and hands each to a CityUpdateTask through
 * Gdx.app.postRunnable, so the world is changed on the libGDX render thread and not on the thread
 * that delivered the message.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.message.KingdomBuilderRemoved;

/**
 * Listens for removed kingdom builders and applies them.
 */
class CityUpdateListener implements MessageListener<KingdomBuilderRemoved> {
  final MainGame owner;

  CityUpdateListener(MainGame owner) {
    this.owner = owner;
  }

  @Override
  public void onMessage(Connection connection, KingdomBuilderRemoved message) {
    Gdx.app.postRunnable(new CityUpdateTask(this, message));
  }
}
