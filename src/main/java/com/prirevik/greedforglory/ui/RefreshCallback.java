/*
 * Close callback that, once its popup is dismissed, asks the screen to show its special popups.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.ui2.PopupCloseCallback;

class RefreshCallback implements PopupCloseCallback {
    final GameplayScreen screen;

    RefreshCallback(GameplayScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onDismiss() {
        this.screen.showSpecialPopups();
    }
}
