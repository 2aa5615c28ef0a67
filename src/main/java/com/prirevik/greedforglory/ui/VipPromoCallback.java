/*
 * On dismissal, sets the cbPrefs flag for a 180-, 90- or 30-day VIP promo to true and flushes.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.prirevik.greedforglory.ui2.PopupCloseCallback;
import com.prirevik.greedforglory.terrain.PlayerFlag;

class VipPromoCallback implements PopupCloseCallback {
    final int days;
    final GameplayScreen screen;

    VipPromoCallback(GameplayScreen screen, int i) {
        this.screen = screen;
        this.days = i;
    }

    @Override
    public void onDismiss() {
        Preferences cbPrefs = Gdx.app.getPreferences("cbPrefs");
        // Independent checks on exact values; any other count, e.g. 60, sets no flag but still
        // flushes.
        if (this.days == 180) {
            cbPrefs.putBoolean(PlayerFlag.VIP_PROMO_180_DAYS.name(), true);
        }
        if (this.days == 90) {
            cbPrefs.putBoolean(PlayerFlag.VIP_PROMO_90_DAYS.name(), true);
        }
        if (this.days == 30) {
            cbPrefs.putBoolean(PlayerFlag.VIP_PROMO_30_DAYS.name(), true);
        }
        cbPrefs.flush();
    }
}
