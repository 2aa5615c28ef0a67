/*
 * Input listener that turns a touch on the popup window into an attack request while the current
 * step is highlighted.
 */
package com.prirevik.greedforglory.tutorial;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class PopupTouchListener extends InputListener {
   final NameReferralPopup popup;

   PopupTouchListener(NameReferralPopup popup) {
      this.popup = popup;
   }

   @Override
   public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      // Scene2d sends touchUp only to listeners that returned true here, so unhandled touches are
      // claimed only on highlighted steps.
      return !event.isHandled()?TutorialManager.isHighlighted(this.popup.state):false;
   }

   @Override
   public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      // The step is checked again on release, since it may have changed after touchDown.
      if(TutorialManager.isHighlighted(this.popup.state)) {
         this.popup.listener.onAttackRequested();
      }

   }
}
