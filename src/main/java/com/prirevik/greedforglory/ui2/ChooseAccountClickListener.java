/*
 * Opens a confirm dialog when an account row's choose button fires, naming the account in the
 * message. The dialog's answer goes to ChooseAccountConfirmCallback, which reads the row and
 * account stored here to switch accounts.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.UserInfoResponse;
import com.prirevik.greedforglory.terrain.Localizer;

class ChooseAccountClickListener extends ChangeListener {
   final AccountRow row;
   final AccountChooserWindow chooser;
   final MainGame app;
   final String name;
   final UserInfoResponse account;

   ChooseAccountClickListener(AccountRow row, AccountChooserWindow window, MainGame app, String name, UserInfoResponse account) {
      this.row = row;
      this.chooser = window;
      this.app = app;
      this.name = name;
      this.account = account;
   }

   @Override
   public void changed(ChangeEvent event, Actor actor) {
      // The skin comes from the row's chooser, which AccountRow sets to the same window that is
      // passed in here.
      ConfirmPopup dialog = new ConfirmPopup(this.app, Localizer.getGenericString("CHOOSE_ACCOUNT"), this.row.chooser.skin, "popup_info", Localizer.getFormattedString("CHOOSE_ACCOUNT_INFO", new Object[]{this.name}));
      dialog.setListener(new ChooseAccountConfirmCallback(this, dialog));
      dialog.show(this.app.getStage());
   }
}
