/*
 * Handles the low graphics toggle: it shows a reload confirmation, applies the setting locally,
 * persists it under "lowGraphicsSettingKey" and reports it to the server in a SettingsSync. The
 * popup's answer is handled by LowGraphicsReloadCallback, which may trigger a reload.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Preferences;
import com.prirevik.greedforglory.message.SettingsSync;
import com.prirevik.greedforglory.terrain.Localizer;

class LowGraphicsListener implements ToggleListener {
    
    final OptionsWindow screen;
    
    final Preferences preferences;
    
    LowGraphicsListener(OptionsWindow screen, Preferences preferences) {
        this.screen = screen;
        this.preferences = preferences;
    }
    
    @Override
    public void onToggled(boolean lowPerformance) {
        
        ConfirmPopup popup = new ConfirmPopup(
                this.screen.game,
                Localizer.getGenericString("LOW_GRAPHICS_MODE_TITLE"),
                this.screen.skin,
                "popup_info",
                Localizer.getGenericString("LOW_PERFORMANCE_SWITCH_MESSAGE"),
                Localizer.getGenericString("RELOAD"),
                Localizer.getGenericString("RELOAD_LATER"),
                "orange_button",
                "red_button");
        
        
        popup.show(this.screen.game.getStage());
        // Nothing here waits for the user's answer: the setting is applied, stored and sent
        // straight away whichever popup button is chosen.
        LowGraphicsReloadCallback callback = new LowGraphicsReloadCallback(this, popup);
        popup.setListener(callback);
        this.screen.game.getAudioSettings().setLowGraphics(lowPerformance);
        
        this.preferences.putBoolean("lowGraphicsSettingKey", lowPerformance);
        this.preferences.flush();
        
        SettingsSync settingsSync = new SettingsSync();
        // The boolean is sent as an Integer, so true becomes 1 and false becomes 0.
        if (lowPerformance) {
            settingsSync.values.put("lowGraphics", Integer.valueOf(1));
        } else {
            settingsSync.values.put("lowGraphics", Integer.valueOf(0));
        }
        
        this.screen.game.getNetwork().send(settingsSync);
    }
}
