/*
 * Opens a mini-quest window on a click and keeps it as the screen's active popup. The tutorial
 * arrow is then removed from its parent.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.ui2.MiniQuestWindow;

class PanelOpenListener extends ChangeListener {
   final GameplayScreen screen;

   PanelOpenListener(GameplayScreen screen) {
      super();
      this.screen = screen;
   }

   @Override
   public void changed(ChangeEvent event, Actor actor) {
      this.screen.activePopup = new MiniQuestWindow(this.screen.skin);
      this.screen.activePopup.show(this.screen.game);
      this.screen.tutorialArrow.remove();
   }
}
