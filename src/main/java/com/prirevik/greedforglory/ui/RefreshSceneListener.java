/*
 * Buys a treasure key for the player when clicked. If the current screen is an OpenTreasureScreen,
 * its chest is opened straight away, and a DiamondBuyPopup left as the current dialog is closed
 * last.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.ui2.DiamondBuyPopup;
import com.prirevik.greedforglory.game.TreasureChests;

class RefreshSceneListener extends ChangeListener {
   final GameplayScreen screen;

   RefreshSceneListener(GameplayScreen screen) {
      super();
      this.screen = screen;
   }

   @Override
   public void changed(ChangeEvent event, Actor actor) {
      TreasureChests.buyTreasureKey(this.screen.game.getPlayer());
      // On any other screen the key is still bought, but no chest is opened.
      if(this.screen.game.getScreen() instanceof OpenTreasureScreen) {
         ((OpenTreasureScreen)this.screen.game.getScreen()).openChest();
      }

      if(this.screen.currentDialog instanceof DiamondBuyPopup) {
         this.screen.currentDialog.dismiss();
      }

   }
}
