/*
 * Popup listener that sets UPDATE_ASSETS_ON_BOOT in cbPrefs, flushes it and restarts the game.
 * Declining always does this; accepting does it only when enabled is true, by delegating to
 * onDecline, and otherwise changes nothing.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.prirevik.greedforglory.terrain.PlayerFlag;
import com.prirevik.greedforglory.ui2.PopupListener;

class BootAssetsPrompt implements PopupListener {
    final MainGame game;
    final boolean enabled;
    
    BootAssetsPrompt(final MainGame game, final boolean enabled) {
        this.game = game;
        this.enabled = enabled;
    }
    
    @Override
    public void onAccept() {
        if (enabled) {
            this.onDecline();
        }
    }
    
    @Override
    public void onDecline() {
        final Preferences pref = Gdx.app.getPreferences("cbPrefs");
        pref.putBoolean(PlayerFlag.UPDATE_ASSETS_ON_BOOT.name(), true);
        pref.flush();
        this.game.restartGame();
    }
}
