/*
 * Receives chat removal messages and posts each to the libGDX render thread, where
 * RemoveChatDispatchRunnable applies the removal to the main screen if one exists.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.message.RemoveChat;

class RemoveChatPostListener implements MessageListener<RemoveChat> {
   final MainGame game;

   RemoveChatPostListener(MainGame game) {
      this.game = game;
   }

   @Override
   public void onMessage(Connection connection, RemoveChat message) {
      Gdx.app.postRunnable(new RemoveChatDispatchRunnable(this, message));
   }
}
