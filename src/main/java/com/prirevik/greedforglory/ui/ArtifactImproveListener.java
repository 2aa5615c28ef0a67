package com.prirevik.greedforglory.ui;

import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.ui2.ArtifactResultPopup;
import com.prirevik.greedforglory.ui2.PromptDialog;
import com.prirevik.greedforglory.game.quest.MiniQuestManager;
import com.prirevik.greedforglory.game.quest.QuestGoalType;
import com.prirevik.greedforglory.message.ArtifactSlot;
import com.prirevik.greedforglory.message.LuckyStoneSize;

/**
 * Handles the server reply to an artifact improve request and shows the result popup whether or
 * not it succeeded.
 */
class ArtifactImproveListener implements MessageListener<ArtifactSlot> {
   final ArtifactTabScreen screen;

   ArtifactImproveListener(ArtifactTabScreen screen) {
      super();
      this.screen = screen;
   }

   @Override
   public void onMessage(Connection request, ArtifactSlot response) {
      // The lucky stone is cleared on every reply, success or failure, so the next attempt starts
      // with no stone selected.
      this.screen.luckyStoneSize = LuckyStoneSize.NONE;
      this.screen.selectLuckyStone(this.screen.luckyStoneSize);
      boolean success = response.success;
      if(success) {
         this.screen.refreshArtifact(this.screen.selectedArtifact);
         // Quest progress goes up by one only when the improvement succeeded.
         MiniQuestManager.addGoalProgress(this.screen.game.getPlayer(), this.screen.game.getMiniQuests(), QuestGoalType.IMPROVE_ARTIFACT, 1);
      }

      // The improve button is enabled again no matter the result, and skipped if the button was
      // never created.
      if(this.screen.improveButton != null) {
         this.screen.improveButton.setDisabled(false);
      }

      PromptDialog popup = new ArtifactResultPopup(this.screen.game, this.screen.skin, this.screen.selectedArtifact, success);
      popup.setCloseCallback(new ReloadOnConfirmCallback(this, success));
      popup.show(this.screen.game.getStage());
   }
}
