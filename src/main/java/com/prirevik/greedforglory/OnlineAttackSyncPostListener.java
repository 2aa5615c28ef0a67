/*
 * Receives online attack sync messages and posts each to the libGDX render thread, where
 * OnlineAttackSyncDispatchRunnable forwards it to the main screen if one exists.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.message.OnlineAttackSync;

class OnlineAttackSyncPostListener implements MessageListener<OnlineAttackSync> {
   final MainGame game;

   OnlineAttackSyncPostListener(MainGame game) {
      this.game = game;
   }

   @Override
   public void onMessage(Connection connection, OnlineAttackSync message) {
      Gdx.app.postRunnable(new OnlineAttackSyncDispatchRunnable(this, message));
   }
}
