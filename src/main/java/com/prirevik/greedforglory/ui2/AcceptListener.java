/*
 * Runs when the popup's accept (close) button changes: calls onAccept on the popup's listener if
 * one is set, then hides the popup either way.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class AcceptListener extends ChangeListener {
  
  final TwoButtonPopup popup;
  
  AcceptListener(TwoButtonPopup popup) {
    this.popup = popup;
  }
  
  @Override
  public void changed(ChangeEvent event, Actor actor) {
    if (popup.listener != null) {
      popup.listener.onAccept();
    }
    popup.hide();
  }
}
