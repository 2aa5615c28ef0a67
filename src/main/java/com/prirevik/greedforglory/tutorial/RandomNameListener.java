/*
 * Change listener for the Random button that replaces the name field's text with a newly generated
 * random name.
 */
package com.prirevik.greedforglory.tutorial;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.greedforglory.terrain.Localizer;

class RandomNameListener extends ChangeListener {
   final NameReferralPopup popup;

   RandomNameListener(NameReferralPopup popup) {
      this.popup = popup;
   }

   @Override
   public void changed(ChangeEvent event, Actor actor) {
      // Any name already typed is overwritten.
      this.popup.nameField.setText(Localizer.generateRandomName());
   }
}
