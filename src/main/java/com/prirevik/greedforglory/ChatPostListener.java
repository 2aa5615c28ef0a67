/*
 * Receives Chat messages and posts each one, wrapped in a ChatDispatchRunnable, through
 * Gdx.app.postRunnable, so handling happens on the libGDX render thread rather than the delivering
 * one.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.message.Chat;

class ChatPostListener implements MessageListener<Chat> {
   final MainGame game;

   ChatPostListener(MainGame game) {
      this.game = game;
   }

   @Override
   public void onMessage(Connection connection, Chat message) {
      Gdx.app.postRunnable(new ChatDispatchRunnable(this, message));
   }
}
