/*
 * Moves WorldData off the listener's thread: each message is wrapped, with this handler, in a
 * ChatPostTask and posted to the libGDX render thread.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.message.WorldData;

/**
 * Listener for world data messages
 */
class WorldDataHandler implements MessageListener<WorldData> {
  /**
   * The game whose pending actions receive the world data.
   */
  final MainGame owner;

  WorldDataHandler(MainGame owner) {
    this.owner = owner;
  }

  /**
   * Posts the message because it arrives off the render thread.
   */
  @Override
  public void onMessage(Connection connection, WorldData message) {
    // One task per message, and posted runnables run in posting order, so messages are applied in
    // arrival order.
    Gdx.app.postRunnable(new ChatPostTask(this, message));
  }
}
