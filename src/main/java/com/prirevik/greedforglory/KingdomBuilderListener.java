package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.message.KingdomBuilderApplied;

/**
 * Gets kingdom builders and applies them
 */
class KingdomBuilderListener implements MessageListener<KingdomBuilderApplied> {
  /**
   * The game whose world the builder is applied to.
   */
  final MainGame owner;

  KingdomBuilderListener(MainGame w) {
    this.owner = w;
  }

  /**
   * Posts to the render thread, where the world is changed.
   */
  @Override
  public void onMessage(Connection w, KingdomBuilderApplied u) {
    Gdx.app.postRunnable(new KingdomBuilderTask(this, u));
  }
}
