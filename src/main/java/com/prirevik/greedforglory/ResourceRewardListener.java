/*
 * Receives ResourceUpdate messages and posts each, wrapped in a ResourceRewardTask, through
 * Gdx.app.postRunnable, so the resource change happens on the libGDX render thread, not on the
 * delivering thread.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.message.ResourceUpdate;

/**
 * Listens for resource updates
 */
class ResourceRewardListener implements MessageListener<ResourceUpdate> {
  final MainGame owner;

  ResourceRewardListener(MainGame owner) {
    this.owner = owner;
  }

  @Override
  public void onMessage(Connection conn, ResourceUpdate message) {
    Gdx.app.postRunnable(new ResourceRewardTask(this, message));
  }
}
