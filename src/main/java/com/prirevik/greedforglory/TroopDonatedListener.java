/*
 * Receives TroopsDonated messages and posts each, wrapped in a TroopDonatedTask, through
 * Gdx.app.postRunnable, so the donation is shown on the libGDX render thread rather than the
 * delivering one.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.message.TroopsDonated;

/**
 * Listens for troops donated to the player
 */
class TroopDonatedListener implements MessageListener<TroopsDonated> {
  final MainGame owner;

  TroopDonatedListener(MainGame owner) {
    this.owner = owner;
  }

  @Override
  public void onMessage(Connection connection, TroopsDonated message) {
    Gdx.app.postRunnable(new TroopDonatedTask(this, message));
  }
}
