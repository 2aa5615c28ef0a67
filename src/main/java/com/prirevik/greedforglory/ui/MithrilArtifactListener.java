/*
 * Pays for an upsell with mithril when clicked. UpsellActions first performs the purchase for the
 * player in the world. Only when the Action2's command is MITHRIL_ARTIFACT, an event carrying
 * MITHRIL_SHOP and the game's pending count is then posted and pending actions are flushed. A
 * DiamondBuyPopup that is the current dialog is closed last, whatever the command.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.ui2.DiamondBuyPopup;
import com.prirevik.greedforglory.game.ActionQueue;
import com.prirevik.greedforglory.game.actions.UpsellActions;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventFactory;
import com.prirevik.greedforglory.message.Action2;
import com.prirevik.greedforglory.message.ArtifactType;
import com.prirevik.greedforglory.message.ResourceType;

class MithrilArtifactListener extends ChangeListener {
   final GameplayScreen screen;
   final Action2 artifact;
   final int index;

   MithrilArtifactListener(GameplayScreen screen, Action2 artifact, int index) {
      super();
      this.screen = screen;
      this.artifact = artifact;
      this.index = index;
   }

   @Override
   public void changed(ChangeEvent event, Actor actor) {
      UpsellActions.purchaseResourceUpsell(this.screen.game.getPlayer(), this.screen.world, this.artifact, ResourceType.MITHRIL, this.index);
      switch(this.artifact.command) {
      case MITHRIL_ARTIFACT:
         // The event is posted before flushPendingActions, so the count it carries is read while
         // those actions are still pending.
         EventBus.post(EventFactory.createAfIntEvent(ArtifactType.MITHRIL_SHOP, this.screen.game.getPendingCount()));
         ActionQueue.flushPendingActions();
         break;
      // Other commands get no event and no flush; the purchase call above is all they do.
      default:
         break;
      }

      if(this.screen.currentDialog instanceof DiamondBuyPopup) {
         this.screen.currentDialog.dismiss();
      }

   }
}
