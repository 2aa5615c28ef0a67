/*
 * Handles the artifact upgrade button. When the success chance is below 0.5 and no lucky stone is
 * chosen, it shows a confirmation popup offering to pick a stone; otherwise it starts the upgrade
 * at once.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.message.LuckyStoneSize;
import com.prirevik.greedforglory.ui2.ArtifactSelectListener;
import com.prirevik.greedforglory.ui2.ChoicePopup;
import com.prirevik.greedforglory.ui2.UiText;

class InfoPopupChangeListener extends ChangeListener {
   final ArtifactUpgradeScreen screen;
   final ArtifactSelectListener selectListener;

   InfoPopupChangeListener(ArtifactUpgradeScreen screen, ArtifactSelectListener selectListener) {
      this.screen = screen;
      this.selectListener = selectListener;
   }

   @Override
   public void changed(ChangeEvent event, Actor actor) {
      // Example: a chance of 0.4 with stone NONE shows the popup; 0.4 with any stone, or 0.5 with
      // none, upgrades directly.
      if(this.screen.getSuccessChance() < 0.5F && this.screen.stoneSize == LuckyStoneSize.NONE) {
         ChoicePopup popup = new ChoicePopup(this.screen.game, "", this.screen.skin, "popup_info", UiText.noLuckyStoneConfirm, UiText.pickStone, UiText.noThanks);
         // The popup's choice is handled by ArtifactRewardCallback, which receives this listener
         // and the popup.
         popup.setListener(new ArtifactRewardCallback(this, popup));
         popup.show(this.screen.game.getStage());
      } else {
         this.screen.onUpgradePressed();
      }

   }
}
