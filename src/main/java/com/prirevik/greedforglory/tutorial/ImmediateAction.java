/*
 * Scene2d action that does no work.
 */
package com.prirevik.greedforglory.tutorial;

import com.badlogic.gdx.scenes.scene2d.Action;

// Completes on its first update
class ImmediateAction extends Action {
   final NameReferralPopup popup;

   ImmediateAction(NameReferralPopup popup) {
      this.popup = popup;
   }

   @Override
   public boolean act(float delta) {
      // Returning true tells scene2d the action is finished.
      return true;
   }
}
