/*
 * Receives achievement messages and defers each to the libGDX render thread with postRunnable,
 * where AchievementsDispatchRunnable stores and filters the list against the game's state.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.message.Achievements;

class AchievementsPostListener implements MessageListener<Achievements> {
   final MainGame game;

   AchievementsPostListener(MainGame game) {
      this.game = game;
   }

   @Override
   public void onMessage(Connection connection, Achievements message) {
      Gdx.app.postRunnable(new AchievementsDispatchRunnable(this, message));
   }
}
