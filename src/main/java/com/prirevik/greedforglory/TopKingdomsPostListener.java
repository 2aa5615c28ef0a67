/*
 * Receives top-kingdoms responses and posts each to the libGDX render thread, where
 * TopKingdomsDispatchRunnable applies it to the top kingdoms screen if that screen is showing.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.message.ListTopKingdomsResponse;

class TopKingdomsPostListener implements MessageListener<ListTopKingdomsResponse> {
   final MainGame game;

   TopKingdomsPostListener(MainGame game) {
      this.game = game;
   }

   @Override
   public void onMessage(Connection connection, ListTopKingdomsResponse message) {
      Gdx.app.postRunnable(new TopKingdomsDispatchRunnable(this, message));
   }
}
