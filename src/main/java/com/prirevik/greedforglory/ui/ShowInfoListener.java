/*
 * Opens the achievements dialog with the game's achievement list when clicked. The screen's badge
 * is then refreshed from countAchievements(true), right after the dialog is shown.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.ui2.AchievementsDialog;

class ShowInfoListener extends ChangeListener {
   final GameplayScreen screen;

   ShowInfoListener(GameplayScreen screen) {
      super();
      this.screen = screen;
   }

   @Override
   public void changed(ChangeEvent event, Actor actor) {
      (new AchievementsDialog(this.screen.skin, this.screen.game, this.screen.game.getAchievements())).show(this.screen.game.getStage(), this.screen.game);
      this.screen.updateAchievementBadge(this.screen.game.countAchievements(true));
   }
}
