/*
 * Receives kingdom member list responses and posts each to the libGDX render thread, where
 * KingdomMembersDispatchRunnable picks the screen that should receive it.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.message.ListKingdomMembersResponse;

class KingdomMembersPostListener implements MessageListener<ListKingdomMembersResponse> {
   final MainGame game;

   KingdomMembersPostListener(MainGame game) {
      this.game = game;
   }

   @Override
   public void onMessage(Connection connection, ListKingdomMembersResponse message) {
      Gdx.app.postRunnable(new KingdomMembersDispatchRunnable(this, message));
   }
}
