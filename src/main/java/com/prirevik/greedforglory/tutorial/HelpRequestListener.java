/*
 * Change listener for the popup's info button that opens a confirmation dialog asking whether to
 * email support.
 */
package com.prirevik.greedforglory.tutorial;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.ui2.ChoicePopup;

class HelpRequestListener extends ChangeListener {
   final NameReferralPopup popup;
   final MainGame game;
   final Skin skin;

   HelpRequestListener(NameReferralPopup popup, MainGame game, Skin skin) {
      this.popup = popup;
      this.game = game;
      this.skin = skin;
   }

   @Override
   public void changed(ChangeEvent event, Actor actor) {
      // A new dialog is built on each press, so each HelpEmailListener hides only its own dialog.
      ChoicePopup choicePopup = new ChoicePopup(this.game, "Need Help?", this.skin, "popup_info", "Email our help support team?", "Email", "Cancel");
      // The dialog is handed to its own listener so the listener can hide it once a choice is
      // made.
      choicePopup.setListener(new HelpEmailListener(this, choicePopup));
      choicePopup.show(this.game.getStage());
   }
}
