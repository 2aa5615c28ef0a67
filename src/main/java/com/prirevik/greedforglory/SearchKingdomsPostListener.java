/*
 * Receives kingdom search responses and posts each to the libGDX render thread, where
 * SearchKingdomsDispatchRunnable hands the results to the search screen if it is showing.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.message.SearchKingdomsResponse;

class SearchKingdomsPostListener implements MessageListener<SearchKingdomsResponse> {
   final MainGame game;

   SearchKingdomsPostListener(MainGame game) {
      this.game = game;
   }

   @Override
   public void onMessage(Connection connection, SearchKingdomsResponse message) {
      Gdx.app.postRunnable(new SearchKingdomsDispatchRunnable(this, message));
   }
}
