/*
 * Handles resource events for the multiplayer battle screen. A KINGDOM_WAR event pushes a new
 * MultiplayerBattleScreen with false as the push flag, and every other event type is ignored.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.ResourceEvent;

class ModeChangeListener implements EventHandler<ResourceEvent> {
   final MultiplayerBattleScreen screen;
   final MainGame game;

   ModeChangeListener(MultiplayerBattleScreen screen, MainGame game) {
      this.screen = screen;
      this.game = game;
   }

   @Override
   public void handle(ResourceEvent event) {
      switch(event.getType()) {
      case KINGDOM_WAR:
         this.game.pushScreen(new MultiplayerBattleScreen(this.game), false);
         return;
      default:
      }
   }
}
