/*
 * Close callback that asks the screen to show its retrain prompt once its popup is dismissed.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.ui2.PopupCloseCallback;

class ScreenRefreshCallback implements PopupCloseCallback {
    final GameplayScreen screen;

    ScreenRefreshCallback(GameplayScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onDismiss() {
        this.screen.showRetrainPrompt();
    }
}
