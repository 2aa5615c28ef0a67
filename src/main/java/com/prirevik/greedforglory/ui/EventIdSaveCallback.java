/*
 * On popup dismissal, stores the current promo id under the EVENT_ID flag in the cbPrefs
 * preferences, flushes them, then marks the event popups ready.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.prirevik.greedforglory.ui2.PopupCloseCallback;
import com.prirevik.greedforglory.terrain.PlayerFlag;

class EventIdSaveCallback implements PopupCloseCallback {
    final GameplayScreen screen;

    EventIdSaveCallback(GameplayScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onDismiss() {
        Preferences cbPrefs = Gdx.app.getPreferences("cbPrefs");
        cbPrefs.putLong(PlayerFlag.EVENT_ID.name(), this.screen.promoData.id);
        // flush writes the pending value to storage; without it the saved id could be lost when
        // the app exits.
        cbPrefs.flush();
        this.screen.markEventPopupsReady();
    }
}
