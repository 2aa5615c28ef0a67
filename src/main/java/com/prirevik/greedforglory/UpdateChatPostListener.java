/*
 * Receives chat update messages and posts each to the libGDX render thread, where
 * UpdateChatDispatchRunnable applies it to the main screen if one exists.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.message.UpdateChat;

class UpdateChatPostListener implements MessageListener<UpdateChat> {
   final MainGame game;

   UpdateChatPostListener(MainGame game) {
      this.game = game;
   }

   @Override
   public void onMessage(Connection connection, UpdateChat message) {
      Gdx.app.postRunnable(new UpdateChatDispatchRunnable(this, message));
   }
}
