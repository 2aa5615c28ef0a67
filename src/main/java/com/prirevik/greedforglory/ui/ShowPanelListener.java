/*
 * Opens the battle log window, sized to 90% of the stage width and its full height, with the
 * player's attack and defense logs. The battleEnded flag is passed to the window first and only
 * then cleared, together with the badge count, so the window still receives its value.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.ui2.BattleLogWindow;

class ShowPanelListener extends ChangeListener {
   final GameplayScreen screen;

   ShowPanelListener(GameplayScreen screen) {
      super();
      this.screen = screen;
   }

   @Override
   public void changed(ChangeEvent event, Actor actor) {
      BattleLogWindow window = new BattleLogWindow(this.screen.game, this.screen.skin, this.screen.skin2, this.screen.game.getStage().getWidth() * 0.9F, this.screen.game.getStage().getHeight(), this.screen.battleEnded, this.screen.game.getPlayer(), this.screen.game.getAttackLog(), this.screen.game.getDefenseLog());
      window.showOnStage(this.screen.game.getStage(), this.screen.game);
      this.screen.setBadgeCount(0);
      this.screen.battleEnded = false;
   }
}
