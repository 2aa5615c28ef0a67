package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.message.AttackEvent;

/**
 * A handler which gets a server
 * message and hands it to the render thread.
 */
class GuildPostListener implements MessageListener<AttackEvent> {
  /**
   * The game whose pending actions receive attack events.
   */
  final MainGame owner;

  GuildPostListener(MainGame owner) {
    this.owner = owner;
  }

  /**
   * Called on the network thread; the event is handled later on the render thread.
   */
  @Override
  public void onMessage(Connection serverConnection, AttackEvent event) {
    Gdx.app.postRunnable(new GuildPostTask(this, event));
  }
}
