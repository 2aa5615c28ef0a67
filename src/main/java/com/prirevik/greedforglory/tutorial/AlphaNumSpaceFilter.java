/*
 * Text-field filter that accepts ASCII letters, digits and spaces, but rejects a space typed while
 * the field is still empty.
 */
package com.prirevik.greedforglory.tutorial;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldFilter;

final class AlphaNumSpaceFilter implements TextFieldFilter {
   @Override
   public boolean acceptChar(TextField field, char c) {
      boolean accepted = false;
      // 32 is the space character; once the field has text, every character goes on to the range
      // checks, so typing "a" and then " " passes.
      if(field.getText().length() != 0 || c != 32) {
         if(c >= 97 && c <= 122) {
            accepted = true;
         } else if(c >= 65 && c <= 90) {
            accepted = true;
         } else if(c >= 48 && c <= 57) {
            accepted = true;
         } else {
            switch(c) {
            case ' ':
               accepted = true;
            }
         }
      }

      return accepted;
   }
}
