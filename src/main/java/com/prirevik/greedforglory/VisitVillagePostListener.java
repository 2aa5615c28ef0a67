/*
 * Receives village visit responses and posts each to the libGDX render thread, where
 * VisitVillageAddRunnable adds it to the game's pending actions list.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.message.VisitVillageResponse;

class VisitVillagePostListener implements MessageListener<VisitVillageResponse> {
   final MainGame game;

   VisitVillagePostListener(MainGame game) {
      this.game = game;
   }

   @Override
   public void onMessage(Connection connection, VisitVillageResponse message) {
      Gdx.app.postRunnable(new VisitVillageAddRunnable(this, message));
   }
}
