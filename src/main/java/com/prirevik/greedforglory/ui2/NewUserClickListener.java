/*
 * Opens a confirm dialog for starting a new account when the chooser's new-user button fires,
 * reusing the choose-account wording with the localized new-user label in place of a name. The
 * answer goes to NewUserConfirmCallback, which reaches the chooser and account list stored here.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.message.ExistingUserInfos;
import com.prirevik.greedforglory.terrain.Localizer;

class NewUserClickListener extends ChangeListener {
   final AccountChooserWindow chooser;
   final ExistingUserInfos account;

   NewUserClickListener(AccountChooserWindow window, ExistingUserInfos info) {
      this.chooser = window;
      this.account = info;
   }

   @Override
   public void changed(ChangeEvent event, Actor actor) {
      ConfirmPopup dialog = new ConfirmPopup(this.chooser.game, Localizer.getGenericString("CHOOSE_ACCOUNT"), this.chooser.skin, "popup_info", Localizer.getFormattedString("CHOOSE_ACCOUNT_INFO", new Object[]{Localizer.getGenericString("NEW_USER")}));
      dialog.setListener(new NewUserConfirmCallback(this, dialog));
      dialog.show(this.chooser.game.getStage());
   }
}
