/*
 * Opens a war screen for the player's kingdom from the multiplayer battle screen. It shows the war
 * summary when the city's war status is above zero, and otherwise the donation screen for the
 * current war.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class BuildActionListener extends ChangeListener {
   final MultiplayerBattleScreen screen;

   BuildActionListener(MultiplayerBattleScreen screen) {
      super();
      this.screen = screen;
   }

   @Override
   public void changed(ChangeListener.ChangeEvent event, Actor actor) {
      // The summary screen gets 0 as its third argument, while the donation screen gets the city
      // state's current war id.
      if(this.screen.game.getCityState().getWarStatus() > 0) {
         this.screen.game.pushScreen(new WarSummaryScreen(this.screen.game, this.screen.game.getCityState().getKingdomId(), 0L), true);
      } else {
         this.screen.game.pushScreen(new WarDonateScreen(this.screen.game, this.screen.game.getCityState().getKingdomId(), this.screen.game.getCityState().getWarId()), true);
      }

   }
}
