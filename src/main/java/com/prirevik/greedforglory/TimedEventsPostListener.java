/*
 * Receives timed event data messages and posts each to the libGDX render thread, where
 * TimedEventsDispatchRunnable loads the bonuses from them.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.message.TimedEventsData;

class TimedEventsPostListener implements MessageListener<TimedEventsData> {
   final MainGame game;

   TimedEventsPostListener(MainGame game) {
      this.game = game;
   }

   @Override
   public void onMessage(Connection connection, TimedEventsData message) {
      Gdx.app.postRunnable(new TimedEventsDispatchRunnable(this, message));
   }
}
