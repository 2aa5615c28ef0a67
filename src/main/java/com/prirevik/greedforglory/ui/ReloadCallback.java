/*
 * Close callback that shows the league change on the screen once its popup is dismissed;
 * ReloadCallbackAlt does the same.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.ui2.PopupCloseCallback;

class ReloadCallback implements PopupCloseCallback {
    final GameplayScreen screen;

    ReloadCallback(GameplayScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onDismiss() {
        this.screen.showLeagueChange();
    }
}
