/*
 * Close callback for popups that need no follow-up; onDismiss does nothing and the stored screen
 * is not used.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.ui2.PopupCloseCallback;

class EmptyCallback implements PopupCloseCallback {
    final GameplayScreen screen;

    EmptyCallback(GameplayScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onDismiss() {
    }
}
