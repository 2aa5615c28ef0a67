/*
 * When a popup is dismissed and this was built with enabled true, sets UPDATE_ASSETS_ON_BOOT in
 * the cbPrefs preferences, flushes it so it survives the restart, and restarts the game; otherwise
 * dismissal does nothing.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.prirevik.greedforglory.terrain.PlayerFlag;
import com.prirevik.greedforglory.ui2.PopupCloseCallback;

class BootAssetsCallback implements PopupCloseCallback {
    final MainGame game;
    final boolean enabled;
    
    BootAssetsCallback(final MainGame game, final boolean enabled) {
        this.game = game;
        this.enabled = enabled;
    }
    
    @Override
    public void onDismiss() {
        if (this.enabled) {
            final Preferences pref = Gdx.app.getPreferences("cbPrefs");
            pref.putBoolean(PlayerFlag.UPDATE_ASSETS_ON_BOOT.name(), true);
            pref.flush();
            this.game.restartGame();
        }
    }
}
