/*
 * Handles the new-account confirm dialog: a yes clears account recovery through the chooser, which
 * restarts the game, and the dialog is hidden either way.
 */
package com.prirevik.greedforglory.ui2;

class NewUserConfirmCallback implements ChoiceListener {
   final NewUserClickListener listener;
   final ConfirmPopup dialog;

   NewUserConfirmCallback(NewUserClickListener listener, ConfirmPopup dialog) {
      this.listener = listener;
      this.dialog = dialog;
   }

   @Override
   public void onChoice(boolean success) {
      if (success) {
         this.listener.chooser.resetAccountRecovery(this.listener.account.userInfos);
      }

      this.dialog.hide();
   }
}
