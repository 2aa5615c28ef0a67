/*
 * Close callback that shows the league change on the screen once its popup is dismissed;
 * ReloadCallback does the same.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.ui2.PopupCloseCallback;

class ReloadCallbackAlt implements PopupCloseCallback {
    final GameplayScreen screen;

    ReloadCallbackAlt(GameplayScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onDismiss() {
        this.screen.showLeagueChange();
    }
}
