package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.message.ResourceUpdate;

/**
 * Listens for resource updates
 */
class ResourceRewardListener implements MessageListener<ResourceUpdate> {
  /**
   * The game whose player resources are updated.
   */
  final MainGame owner;

  ResourceRewardListener(MainGame w) {
    this.owner = w;
  }

  /**
   * Posts the update to the render thread, where the resource totals are changed.
   */
  @Override
  public void onMessage(Connection conn, ResourceUpdate t) {
    Gdx.app.postRunnable(new ResourceRewardTask(this, t));
  }
}
