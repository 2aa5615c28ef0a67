/*
 * Receives find-matches responses and posts each to the libGDX render thread, so
 * FindMatchesDispatchRunnable checks the current screen there rather than on the delivering
 * thread.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.message.FindMatchesResponse;

class FindMatchesPostListener implements MessageListener<FindMatchesResponse> {
   final MainGame game;

   FindMatchesPostListener(MainGame game) {
      this.game = game;
   }

   @Override
   public void onMessage(Connection connection, FindMatchesResponse message) {
      Gdx.app.postRunnable(new FindMatchesDispatchRunnable(this, message));
   }
}
