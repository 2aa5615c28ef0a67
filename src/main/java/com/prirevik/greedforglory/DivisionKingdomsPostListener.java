/*
 * Receives division kingdom list responses and posts each to the libGDX render thread, where
 * DivisionKingdomsDispatchRunnable hands it to the league screen if that screen is showing.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.message.ListDivisionKingdomsResponse;

class DivisionKingdomsPostListener implements MessageListener<ListDivisionKingdomsResponse> {
   final MainGame game;

   DivisionKingdomsPostListener(MainGame game) {
      this.game = game;
   }

   @Override
   public void onMessage(Connection connection, ListDivisionKingdomsResponse message) {
      Gdx.app.postRunnable(new DivisionKingdomsDispatchRunnable(this, message));
   }
}
