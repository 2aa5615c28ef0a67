/*
 * Forwards each achievement update to the game's social accounts object on the delivering thread.
 * When that object is null, the update is ignored and nothing queues it for later.
 */
package com.prirevik.greedforglory;

import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.message.UpdateGoogleAchievement;

class GoogleAchievementHandler implements MessageListener<UpdateGoogleAchievement> {
   final MainGame game;

   GoogleAchievementHandler(MainGame game) {
      this.game = game;
   }

   @Override
   public void onMessage(Connection connection, UpdateGoogleAchievement message) {
      if(this.game.socialAccounts != null) {
         this.game.socialAccounts.updateAchievement(message);
      }

   }
}
