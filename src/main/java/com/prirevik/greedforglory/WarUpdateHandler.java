/*
 * Copies war fields from a war update into the city state on the delivering thread, without
 * posting to the render thread. It then adjusts the game session and login data when present, and
 * shows city status if the war id changed.
 */
package com.prirevik.greedforglory;

import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.message.WarUpdate;

class WarUpdateHandler implements MessageListener<WarUpdate> {
   final MainGame game;

   WarUpdateHandler(MainGame game) {
      this.game = game;
   }

   @Override
   public void onMessage(Connection connection, WarUpdate message) {
      // Read before the setters below overwrite it, because the comparison at the end needs the
      // old id.
      long previousWarId = this.game.cityState.getWarId();
      this.game.cityState.setWarId(message.newWarID.longValue());
      this.game.cityState.setWarHorses(message.warHorses.intValue());
      this.game.cityState.setWarShieldEndTime(message.warShieldEndTime.longValue());
      this.game.cityState.setWarLives(message.warLives.intValue());
      this.game.cityState.setWarStartingLives(message.warStartingLives.intValue());
      this.game.cityState.setLastWarHorseTime(message.lastWarHorseTime.longValue());
      if(this.game.gameSession != null) {
         this.game.gameSession.warUpdatePending = false;
         if(message.earnedWarChest) {
            // Adds one chest for each update that has the flag set, so 2 becomes 3. warChests must
            // be non-null here, since it is unboxed.
            this.game.gameSession.warChests = Integer.valueOf(1 + this.game.gameSession.warChests.intValue());
         }
      }

      if(this.game.loginData != null) {
         this.game.loginData.currentWar = message.newWarID;
      }

      if(message.newWarID.longValue() != previousWarId) {
         this.game.showCityStatus();
      }
   }
}
