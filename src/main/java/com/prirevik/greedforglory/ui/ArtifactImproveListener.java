/*
 * Handles the server's reply to an artifact improvement request on an ArtifactTabScreen. Every
 * reply first clears the selected lucky stone. On success the reply also applies the artifact to
 * the tab and adds one IMPROVE_ARTIFACT goal to mini quest progress. Every reply then re-enables
 * the action button and shows a result popup. The popup's close callback keeps the success flag,
 * so the tab is reloaded only after the player dismisses the popup, and only if the improvement
 * worked.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.ui2.ArtifactResultPopup;
import com.prirevik.greedforglory.ui2.CommonPopup;
import com.prirevik.greedforglory.ui2.PopupCloseCallback;
import com.prirevik.greedforglory.game.quest.MiniQuestManager;
import com.prirevik.greedforglory.game.quest.QuestGoalType;
import com.prirevik.greedforglory.message.ArtifactSlot;
import com.prirevik.greedforglory.message.LuckyStoneSize;

class ArtifactImproveListener implements MessageListener<ArtifactSlot> {
   final ArtifactTabScreen screen;

   ArtifactImproveListener(ArtifactTabScreen screen) {
      super();
      this.screen = screen;
   }

   @Override
   public void onMessage(Connection request, ArtifactSlot response) {
      // The stone is reset on failure as well as on success, so the tab shows no stone after any
      // reply.
      this.screen.stoneSize = LuckyStoneSize.NONE;
      this.screen.applyStone(this.screen.stoneSize);
      boolean success = response.success;
      if(success) {
         this.screen.applyArtifact(this.screen.artifact);
         MiniQuestManager.addGoalProgress(this.screen.game.getPlayer(), this.screen.game.getCurrentCity(), QuestGoalType.IMPROVE_ARTIFACT, 1);
      }

      // actionButton can be null, so it is only re-enabled when present.
      if(this.screen.actionButton != null) {
         this.screen.actionButton.setDisabled(false);
      }

      CommonPopup popup = new ArtifactResultPopup(this.screen.game, this.screen.skin, this.screen.artifact, success);
      popup.setCloseCallback(new ReloadOnConfirmCallback(this, success));
      popup.show(this.screen.game.getStage());
   }

   /** After the result popup closes, a successful improvement reloads the tab with the new level. */
   static class ReloadOnConfirmCallback implements PopupCloseCallback {
      final ArtifactImproveListener listener;
      final boolean success;

      ReloadOnConfirmCallback(ArtifactImproveListener listener, boolean success) {
         this.listener = listener;
         this.success = success;
      }

      @Override
      public void onDismiss() {
         if(this.success) {
            // The new tab is pushed in place of this one, so it is initialized like any pushed screen.
            ArtifactTabScreen tab = this.listener.screen.createTab();
            // createTab is called before popScreen, while this tab is still the current screen.
            this.listener.screen.game.popScreen();
            this.listener.screen.game.pushScreen(tab, true);
         }
      }
   }
}
