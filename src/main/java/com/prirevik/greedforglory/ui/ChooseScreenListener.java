/*
 * Chooses which screen a click opens. The friends screen opens when a Facebook object exists and
 * reports a logged-in session. Otherwise the connect screen opens, and that also covers
 * getFacebook() returning null.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class ChooseScreenListener extends ChangeListener {
   final GameplayScreen screen;

   ChooseScreenListener(GameplayScreen screen) {
      super();
      this.screen = screen;
   }

   @Override
   public void changed(ChangeEvent event, Actor actor) {
      if(this.screen.game.getFacebook() != null && this.screen.game.getFacebook().isLoggedIn()) {
         this.screen.game.showScreen(new FacebookFriendsScreen(this.screen.game), true);
      } else {
         this.screen.game.showScreen(new FacebookConnectScreen(this.screen.game), true);
      }

   }
}
