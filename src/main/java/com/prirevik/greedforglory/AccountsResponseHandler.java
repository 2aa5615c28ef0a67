/*
 * Hands each accounts response straight to the game's update dialog on the thread that delivers
 * the message, without posting it to the render thread first.
 */
package com.prirevik.greedforglory;

import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.message.GetAccountsResponse;

class AccountsResponseHandler implements MessageListener<GetAccountsResponse> {
   final MainGame game;

   AccountsResponseHandler(MainGame game) {
      this.game = game;
   }

   @Override
   public void onMessage(Connection connection, GetAccountsResponse message) {
      this.game.showUpdateDialog(message);
   }
}
