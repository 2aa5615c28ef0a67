/*
 * Handles Done on the name panel: it trims the name, rejects names shorter than
 * NameBonus.baseLimit with a persistent localized error, and otherwise stores the name on the
 * popup and swaps the name panel for the next one.
 */
package com.prirevik.greedforglory.tutorial;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.greedforglory.game.actions.NameBonus;
import com.prirevik.greedforglory.ui2.ErrorPopup;
import com.prirevik.greedforglory.errors.ErrorCode;
import com.prirevik.greedforglory.errors.ErrorMessages;
import com.prirevik.greedforglory.terrain.Localizer;

class NameSubmitListener extends ChangeListener {
   final NameReferralPopup popup;
   final Table nameTable;
   final Table nextTable;

   NameSubmitListener(NameReferralPopup popup, Table nameTable, Table nextTable) {
      this.popup = popup;
      this.nameTable = nameTable;
      this.nextTable = nextTable;
   }

   @Override
   public void changed(ChangeEvent event, Actor actor) {
      String name = this.popup.nameField.getText().trim();
      // The trimmed text is written back so the field shows exactly what was checked.
      this.popup.nameField.setText(name);
      // The length is checked after trimming, so leading and trailing spaces don't count toward
      // the minimum.
      if(name.length() < NameBonus.baseLimit) {
         ErrorPopup.showPersistent(ErrorMessages.getMessage(Localizer.getLanguageCode(), ErrorCode.NAME_TOO_SHORT), false);
      } else {
         // Kept on the popup for the referral listeners, which pass it to onNameEntered.
         this.popup.playerName = name;
         // Drops keyboard focus and hides the onscreen keyboard before the next panel appears.
         this.popup.rootStack.getStage().setKeyboardFocus((Actor)null);
         Gdx.input.setOnscreenKeyboardVisible(false);
         // In buildLayout the next table is the referral decision panel.
         this.nameTable.setVisible(false);
         this.nextTable.setVisible(true);
      }
   }
}
