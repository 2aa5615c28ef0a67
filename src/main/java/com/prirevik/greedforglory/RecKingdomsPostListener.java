/*
 * Receives recommended kingdom list responses and posts each to the libGDX render thread, where
 * RecKingdomsDispatchRunnable stores the list and updates the join screen.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.message.ListRecKingdomsResponse;

class RecKingdomsPostListener implements MessageListener<ListRecKingdomsResponse> {
   final MainGame game;

   RecKingdomsPostListener(MainGame game) {
      this.game = game;
   }

   @Override
   public void onMessage(Connection connection, ListRecKingdomsResponse message) {
      Gdx.app.postRunnable(new RecKingdomsDispatchRunnable(this, message));
   }
}
