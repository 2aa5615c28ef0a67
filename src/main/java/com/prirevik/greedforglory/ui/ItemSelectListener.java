/*
 * Finishes a timed item early on a click. UpsellActions receives the player, the game world, the
 * offered Action2 and the BuildingView it applies to, and then a diamond purchase popup is closed
 * if it is the open dialog.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.ui2.DiamondBuyPopup;
import com.prirevik.greedforglory.game.actions.UpsellActions;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.message.Action2;

class ItemSelectListener extends ChangeListener {
   final GameplayScreen screen;
   final Action2 artifact;
   final BuildingView entry;

   ItemSelectListener(GameplayScreen screen, Action2 artifact, BuildingView entry) {
      super();
      this.screen = screen;
      this.artifact = artifact;
      this.entry = entry;
   }

   @Override
   public void changed(ChangeEvent event, Actor actor) {
      UpsellActions.finishTimedItem(this.screen.game.getPlayer(), this.screen.world, this.artifact, this.entry);
      // Checked with instanceof, so a dialog of another type, or no dialog at all, is left alone.
      if(this.screen.currentDialog instanceof DiamondBuyPopup) {
         this.screen.currentDialog.dismiss();
      }

   }
}
