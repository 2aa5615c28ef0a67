/*
 * Reports an OK press on the text input popup as onChoice(true) to its callback, if set, without
 * hiding the popup.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class OkClickListener extends ChangeListener {
  
  final TextInputPopup popup;
  
  OkClickListener(TextInputPopup popup) {
    this.popup = popup;
  }
  
  @Override
  public void changed(ChangeEvent event, Actor actor) {
    if (popup.callback != null) {
      popup.callback.onChoice(true);
    }
  }
}
