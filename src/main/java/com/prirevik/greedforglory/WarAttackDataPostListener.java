/*
 * Receives war attack data messages and posts each to the libGDX render thread, where
 * WarAttackDataDispatchRunnable shows them on the war summary screen if it is current.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.message.WarAttackData;

class WarAttackDataPostListener implements MessageListener<WarAttackData> {
   final MainGame game;

   WarAttackDataPostListener(MainGame game) {
      this.game = game;
   }

   @Override
   public void onMessage(Connection connection, WarAttackData message) {
      Gdx.app.postRunnable(new WarAttackDataDispatchRunnable(this, message));
   }
}
