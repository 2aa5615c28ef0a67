/*
 * On dismissal, stores the user's veteranSaleStart under VETERAN_SALE_TIME in cbPrefs and flushes,
 * then shows the event popup only if the shared flag is true.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.prirevik.greedforglory.ui2.PopupCloseCallback;
import com.prirevik.greedforglory.terrain.PlayerFlag;

import java.util.concurrent.atomic.AtomicBoolean;

class SaleTimeCallback implements PopupCloseCallback {
    final GameplayScreen screen;
    final AtomicBoolean flag;

    SaleTimeCallback(GameplayScreen screen, AtomicBoolean ab) {
        this.screen = screen;
        this.flag = ab;
    }

    @Override
    public void onDismiss() {
        Preferences cbPrefs = Gdx.app.getPreferences("cbPrefs");
        cbPrefs.putLong(PlayerFlag.VETERAN_SALE_TIME.name(), this.screen.game.getUserData().veteranSaleStart);
        cbPrefs.flush();
        // The flag is read at dismissal, not construction, so a value cleared in the meantime
        // suppresses the event popup.
        if (this.flag.get()) {
            this.screen.showEventPopup();
        }
    }
}
