/*
 * Change listener that swaps two panels by hiding one table and showing another; buildLayout uses
 * it for Yes, going from the referral decision panel to referral entry.
 */
package com.prirevik.greedforglory.tutorial;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class SwitchPanelListener extends ChangeListener {
   final NameReferralPopup popup;
   final Table hiddenTable;
   final Table shownTable;

   SwitchPanelListener(NameReferralPopup popup, Table hiddenTable, Table shownTable) {
      this.popup = popup;
      this.hiddenTable = hiddenTable;
      this.shownTable = shownTable;
   }

   @Override
   public void changed(ChangeEvent event, Actor actor) {
      // Both changes happen in the same change event, so the two panels are never drawn together.
      this.hiddenTable.setVisible(false);
      this.shownTable.setVisible(true);
   }
}
