/*
 * Handles the answer to the help dialog: on acceptance it asks the HUD to send a support email
 * filled with the player's city, account and VIP details, and in every case it closes the dialog.
 */
package com.prirevik.greedforglory.tutorial;

import com.prirevik.greedforglory.game.actions.VipHelper;
import com.prirevik.greedforglory.ui2.ChoicePopup;
import com.prirevik.greedforglory.ui2.ChoiceListener;

class HelpEmailListener implements ChoiceListener {
   final HelpRequestListener parentListener;
   final ChoicePopup dialog;

   HelpEmailListener(HelpRequestListener parentListener, ChoicePopup dialog) {
      this.parentListener = parentListener;
      this.dialog = dialog;
   }

   @Override
   public void onChoice(boolean accepted) {
      // A missing HUD skips the email silently, but the dialog is still hidden below.
      if(accepted && this.parentListener.game.getHud() != null) {
         // The city id is sent as text; the VIP flag and end time both come from VipHelper for the
         // same city state.
         this.parentListener.game.getHud().sendSupportEmail("GFG Tutorial Issue", "tutorial-help@support.example", Long.toString(this.parentListener.game.getCityState().getId()), this.parentListener.game.getCityState().getName(), this.parentListener.game.getEffectivePlayerId(), this.parentListener.game.getCityState().getAccount().getAccountId(), VipHelper.isVipActive(this.parentListener.game.getCityState()), VipHelper.getVipEndTime(this.parentListener.game.getCityState()));
      }

      this.dialog.hide();
   }
}
