/*
 * Receives KingdomBuilderApplied messages and hands each to a KingdomBuilderTask through
 * Gdx.app.postRunnable, so the builder is applied to the world on the libGDX render thread rather
 * than the delivering thread.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.message.KingdomBuilderApplied;

/**
 * Gets kingdom builders and applies them
 */
class KingdomBuilderListener implements MessageListener<KingdomBuilderApplied> {
  final MainGame owner;

  KingdomBuilderListener(MainGame owner) {
    this.owner = owner;
  }

  @Override
  public void onMessage(Connection connection, KingdomBuilderApplied message) {
    Gdx.app.postRunnable(new KingdomBuilderTask(this, message));
  }
}
