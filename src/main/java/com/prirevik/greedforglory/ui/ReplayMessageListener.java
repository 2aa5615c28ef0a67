/*
 * Receives battle event messages from the network connection and posts a ReplayFinishedTask
 * through Gdx.app.postRunnable, so the popup and the busy-flag change run on the rendering thread
 * rather than the thread that delivered the message.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.message.BattleEvent;
import com.prirevik.greedforglory.ui2.BattleLogWindow;

public class ReplayMessageListener implements MessageListener<BattleEvent> {

  BattleLogWindow client;
  
  public ReplayMessageListener(BattleLogWindow client) {
    this.client = client;
  }
  
  @Override
  public void onMessage(Connection network, BattleEvent message) {
    // Handled on the main thread
    Gdx.app.postRunnable(new ReplayFinishedTask(this, message));
  }

}
