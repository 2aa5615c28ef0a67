/*
 * Handles the answer to a low graphics choice popup. Accepting turns low graphics on in three
 * places before the popup is hidden: the audio settings object, a local preference, and a settings
 * sync sent over the network. Declining only hides the popup.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.prirevik.greedforglory.message.SettingsSync;
import com.prirevik.greedforglory.ui2.ChoiceListener;
import com.prirevik.greedforglory.ui2.ChoicePopup;

class LowGraphicsCallback implements ChoiceListener {
   final MainGame game;
   final ChoicePopup callback;

   LowGraphicsCallback(MainGame game, ChoicePopup callback) {
      this.game = game;
      this.callback = callback;
   }

   @Override
   public void onChoice(boolean accepted) {
      if(accepted) {
         this.game.audioSettings.setLowGraphics(true);
         Preferences preferences = Gdx.app.getPreferences("notification_prefs");
         preferences.putBoolean("lowGraphicsSettingKey", true);
         // Flushes so the preference is written to storage now rather than left pending.
         preferences.flush();
         SettingsSync settingsSync = new SettingsSync();
         settingsSync.settings.put("lowGraphics", Integer.valueOf(1));
         this.game.network.send(settingsSync);
         this.callback.hide();
      } else {
         this.callback.hide();
      }

   }
}
