/*
 * Receives war summary messages and posts each to the libGDX render thread, where
 * WarSummaryDispatchRunnable picks which of three screens gets the summary.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.message.WarSummary;

class WarSummaryPostListener implements MessageListener<WarSummary> {
   final MainGame game;

   WarSummaryPostListener(MainGame game) {
      this.game = game;
   }

   @Override
   public void onMessage(Connection connection, WarSummary message) {
      Gdx.app.postRunnable(new WarSummaryDispatchRunnable(this, message));
   }
}
