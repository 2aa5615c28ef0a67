/*
 * Runs the essence upsell for one artifact slot when the actor fires a change event.
 * ArtifactHelper receives the current player, the slot index and the artifact, and then a diamond
 * purchase popup left open on the screen is closed.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.ui2.DiamondBuyPopup;
import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.message.Action2;

class ArtifactActivateListener extends ChangeListener {
   final GameplayScreen screen;
   final int index;
   final Action2 artifact;

   ArtifactActivateListener(GameplayScreen screen, int index, Action2 artifact) {
      super();
      this.screen = screen;
      this.index = index;
      this.artifact = artifact;
   }

   @Override
   public void changed(ChangeEvent event, Actor actor) {
      ArtifactHelper.tryEssenceUpsell(this.screen.game.getPlayer(), this.index, this.artifact);
      // Only a DiamondBuyPopup is dismissed; any other open dialog stays up, and a null dialog
      // fails instanceof.
      if(this.screen.currentDialog instanceof DiamondBuyPopup) {
         this.screen.currentDialog.dismiss();
      }

   }
}
