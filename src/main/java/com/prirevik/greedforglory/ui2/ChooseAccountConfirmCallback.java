/*
 * Handles the answer from the choose-account confirm dialog: a yes switches to the stored account
 * through the chooser window, and the dialog is hidden either way.
 */
package com.prirevik.greedforglory.ui2;

class ChooseAccountConfirmCallback implements ChoiceListener {
   final ChooseAccountClickListener listener;
   final ConfirmPopup dialog;

   ChooseAccountConfirmCallback(ChooseAccountClickListener listener, ConfirmPopup dialog) {
      this.listener = listener;
      this.dialog = dialog;
   }

   @Override
   public void onChoice(boolean success) {
      if (success) {
         this.listener.row.chooser.switchAccount(this.listener.account);
      }

      this.dialog.hide();
   }
}
