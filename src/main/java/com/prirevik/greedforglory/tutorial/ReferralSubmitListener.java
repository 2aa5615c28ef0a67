/*
 * Handles Done on the referral entry panel: trims the code, writes it back to the field, reports
 * it with the stored name, then drops focus and hides the keyboard.
 */
package com.prirevik.greedforglory.tutorial;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class ReferralSubmitListener extends ChangeListener {
   final NameReferralPopup popup;

   ReferralSubmitListener(NameReferralPopup popup) {
      this.popup = popup;
   }

   @Override
   public void changed(ChangeEvent event, Actor actor) {
      // A code of only spaces becomes empty, the same value Skip sends.
      String referralCode = this.popup.referralField.getText().trim();
      this.popup.referralField.setText(referralCode);
      if(this.popup.listener != null) {
         this.popup.listener.onNameEntered(this.popup.playerName, referralCode);
      }

      this.popup.rootStack.getStage().setKeyboardFocus((Actor)null);
      Gdx.input.setOnscreenKeyboardVisible(false);
   }
}
