/*
 * Applies each action notice at once on the delivering thread by calling the game's upgrade on its
 * city state with the notice's type and a third argument of 1.
 */
package com.prirevik.greedforglory;

import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.message.ActionNotice;

class ActionNoticeHandler implements MessageListener<ActionNotice> {
   final MainGame game;

   ActionNoticeHandler(MainGame game) {
      this.game = game;
   }

   @Override
   public void onMessage(Connection connection, ActionNotice message) {
      this.game.upgrade(this.game.cityState, message.type, 1);
   }
}
