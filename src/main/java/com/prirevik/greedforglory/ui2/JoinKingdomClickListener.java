/*
 * Pushes the join-kingdom screen when the button that ChoosePerksWindow shows to players without a
 * kingdom fires; it uses the window's game field, which the window's constructor sets.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.ui.JoinKingdomScreen;

class JoinKingdomClickListener extends ChangeListener {
   final ChoosePerksWindow window;

   JoinKingdomClickListener(ChoosePerksWindow window) {
      this.window = window;
   }

   @Override
   public void changed(ChangeEvent event, Actor actor) {
      this.window.game.pushScreen(new JoinKingdomScreen(this.window.game), true);
   }
}
