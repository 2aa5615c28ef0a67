/*
 * Tutorial observer shared by both tutorial panels; like AttackClickListener, it opens the orc
 * attack screen at ORC_ATTACK, requests an attack at ATTACK_ORCS, and does nothing at other steps.
 */
package com.prirevik.greedforglory.tutorial;

import com.prirevik.greedforglory.message.TutorialStep;
import com.prirevik.greedforglory.ui.TutorialOrcAttackScreen;
import com.prirevik.greedforglory.ui2.ErrorPopup;

class OrcAttackHandler implements TutorialObserver {
   final NameReferralPopup popup;

   OrcAttackHandler(NameReferralPopup popup) {
      this.popup = popup;
   }

   @Override
   public void trigger() {
      // The step is read at trigger time, so both panels get the same behavior.
      if(this.popup.state == TutorialStep.ORC_ATTACK) {
         this.popup.game.pushScreen(new TutorialOrcAttackScreen(this.popup.game, this.popup.worldState), true);
         ErrorPopup.show(TutorialManager.localize("ORC_ATTACK_POPUP", this.popup.game.getCityState()), false);
      } else if(this.popup.state == TutorialStep.ATTACK_ORCS) {
         this.popup.listener.onAttackRequested();
      }

   }
}
