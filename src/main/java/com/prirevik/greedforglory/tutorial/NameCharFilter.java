/*
 * Text-field filter for referral codes: accepts only ASCII letters and digits, and stops accepting
 * once the text is longer than 16 characters.
 */
package com.prirevik.greedforglory.tutorial;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldFilter;

class NameCharFilter implements TextFieldFilter {
   final NameReferralPopup popup;

   NameCharFilter(NameReferralPopup popup) {
      this.popup = popup;
   }

   @Override
   public boolean acceptChar(TextField field, char c) {
      boolean accepted = false;
      // Spaces are never accepted here; the length is checked before insertion, so a 16-character
      // text still takes one more, giving at most 17.
      if((field.getText().length() != 0 || c != 32) && field.getText().length() <= 16) {
         if(c >= 97 && c <= 122) {
            accepted = true;
         } else if(c >= 65 && c <= 90) {
            accepted = true;
         } else if(c >= 48 && c <= 57) {
            accepted = true;
         }
      }

      return accepted;
   }
}
