/*
 * Opens the starter bundle popup on a click. The purchase callback is given both this listener and
 * the popup, so it can reach the screen's button and close the same popup it was attached to.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.ui2.StarterBundlePopup;

class DialogOpenListener extends ChangeListener {
   final GameplayScreen screen;

   DialogOpenListener(GameplayScreen screen) {
      super();
      this.screen = screen;
   }

   @Override
   public void changed(ChangeEvent event, Actor actor) {
      StarterBundlePopup popup = new StarterBundlePopup(this.screen.game, this.screen.skin, null);
      // The callback is attached before show, so it is already in place when the popup appears.
      popup.setListener(new DialogCloseCallback(this, popup));
      popup.show(this.screen.game);
   }
}
