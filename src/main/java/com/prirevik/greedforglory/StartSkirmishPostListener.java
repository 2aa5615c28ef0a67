/*
 * Receives skirmish start responses and posts each to the libGDX render thread, where
 * StartSkirmishDispatchRunnable either loads it into the skirmish screen or queues it.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.message.StartSkirmishResponse;

class StartSkirmishPostListener implements MessageListener<StartSkirmishResponse> {
   final MainGame game;

   StartSkirmishPostListener(MainGame game) {
      this.game = game;
   }

   @Override
   public void onMessage(Connection connection, StartSkirmishResponse message) {
      Gdx.app.postRunnable(new StartSkirmishDispatchRunnable(this, message));
   }
}
