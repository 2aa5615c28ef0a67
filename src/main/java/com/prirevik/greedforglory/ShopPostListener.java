/*
 * Receives KingdomRoleUpdate messages and posts each, wrapped in a ShopPostTask, through
 * Gdx.app.postRunnable, so the role change reaches the city state on the libGDX render thread.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.message.KingdomRoleUpdate;

/**
 * Listens for kingdom role updates
 */
class ShopPostListener implements MessageListener<KingdomRoleUpdate> {
  final MainGame owner;

  ShopPostListener(MainGame owner) {
    this.owner = owner;
  }

  @Override
  public void onMessage(Connection conn, KingdomRoleUpdate message) {
    Gdx.app.postRunnable(new ShopPostTask(this, message));
  }
}
