/*
 * Opens the rune purchase screen for the window's city when the get-runes button in
 * ChoosePerksWindow fires, reading the game and city fields that the window holds.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.ui.BuyRunesScreen;

class GetRunesClickListener extends ChangeListener {
   final ChoosePerksWindow window;

   GetRunesClickListener(ChoosePerksWindow window) {
      this.window = window;
   }

   @Override
   public void changed(ChangeEvent event, Actor actor) {
      this.window.game.pushScreen(new BuyRunesScreen(this.window.game, this.window.city), true);
   }
}
