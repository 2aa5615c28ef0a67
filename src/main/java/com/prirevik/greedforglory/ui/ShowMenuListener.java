/*
 * Opens the events list screen with the screen's event data, then resets eventBadgeCount to 0,
 * since the events are taken as seen once the list is open.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class ShowMenuListener extends ChangeListener {
   final GameplayScreen screen;

   ShowMenuListener(GameplayScreen screen) {
      super();
      this.screen = screen;
   }

   @Override
   public void changed(ChangeEvent event, Actor actor) {
      this.screen.game.showScreen(new EventsListScreen(this.screen.game, this.screen.eventData), true);
      this.screen.eventBadgeCount = 0;
   }
}
