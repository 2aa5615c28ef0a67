/*
 * Handles Skip on the referral entry panel: reports the stored name with an empty referral code,
 * discarding any typed code, then drops focus and hides the keyboard.
 */
package com.prirevik.greedforglory.tutorial;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class ReferralSkipListener extends ChangeListener {
   final NameReferralPopup popup;

   ReferralSkipListener(NameReferralPopup popup) {
      this.popup = popup;
   }

   @Override
   public void changed(ChangeEvent event, Actor actor) {
      // Without a listener, only focus and keyboard are reset.
      if(this.popup.listener != null) {
         this.popup.listener.onNameEntered(this.popup.playerName, "");
      }

      this.popup.rootStack.getStage().setKeyboardFocus((Actor)null);
      Gdx.input.setOnscreenKeyboardVisible(false);
   }
}
