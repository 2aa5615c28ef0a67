/*
 * Handles the account chooser's help button by passing a fixed account-recovery help link to the
 * game's deep-link handler. It relies on the chooser's game field, which the chooser's showOnStage
 * sets.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class HelpClickListener extends ChangeListener {
   final AccountChooserWindow chooser;

   HelpClickListener(AccountChooserWindow window) {
      this.chooser = window;
   }

   @Override
   public void changed(ChangeEvent event, Actor actor) {
      this.chooser.game.handleDeepLink("https://help.example/hc/en-us/articles/228614528-Account-Recovery-Switching-Accounts-Transferring-Accounts");
   }
}
