/*
 * Receives user extra messages and posts each to the libGDX render thread, where
 * UserExtraDispatchRunnable applies the profile, session and inventory data.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.message.UserExtra;

class UserExtraPostListener implements MessageListener<UserExtra> {
   final MainGame game;

   UserExtraPostListener(MainGame game) {
      this.game = game;
   }

   @Override
   public void onMessage(Connection connection, UserExtra message) {
      Gdx.app.postRunnable(new UserExtraDispatchRunnable(this, message));
   }
}
