/*
 * Answers the shield-warning choice raised by AttackClickListener. A confirmation starts the
 * battle on that listener's screen.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.ui2.ChoiceListener;
import com.prirevik.greedforglory.ui2.ChoicePopup;

class ShieldConfirmListener implements ChoiceListener {
   final AttackClickListener clickListener;
   final ChoicePopup popup;

   ShieldConfirmListener(AttackClickListener clickListener, ChoicePopup popup) {
      this.clickListener = clickListener;
      this.popup = popup;
   }

   @Override
   public void onChoice(boolean confirmed) {
      if(confirmed) {
         this.clickListener.screen.startBattle();
      }

      // The popup is dismissed whichever answer was given, after a confirmed battle start.
      this.popup.dismiss();
   }
}
