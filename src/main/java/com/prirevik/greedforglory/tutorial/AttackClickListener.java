/*
 * Click listener that acts on the popup's current tutorial step: at ORC_ATTACK it opens the
 * tutorial orc attack screen and shows its localized message, at ATTACK_ORCS it asks the popup's
 * NamePopupListener for an attack, and at any other step it does nothing.
 */
package com.prirevik.greedforglory.tutorial;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prirevik.greedforglory.message.TutorialStep;
import com.prirevik.greedforglory.ui.TutorialOrcAttackScreen;
import com.prirevik.greedforglory.ui2.ErrorPopup;

class AttackClickListener extends ClickListener {
   final NameReferralPopup popup;

   AttackClickListener(NameReferralPopup popup) {
      this.popup = popup;
   }

   /**
    * Ignores the event and coordinates, which lets NameReferralPopup.handleTap call it directly
    * with null and zeros.
    */
   @Override
   public void clicked(InputEvent event, float x, float y) {
      if(this.popup.state == TutorialStep.ORC_ATTACK) {
         this.popup.game.pushScreen(new TutorialOrcAttackScreen(this.popup.game, this.popup.worldState), true);
         ErrorPopup.show(TutorialManager.localize("ORC_ATTACK_POPUP", this.popup.game.getCityState()), false);
      } else if(this.popup.state == TutorialStep.ATTACK_ORCS) {
         this.popup.listener.onAttackRequested();
      }

   }
}
