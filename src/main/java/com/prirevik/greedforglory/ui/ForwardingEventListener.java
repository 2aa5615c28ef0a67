/*
 * Result callback for a labeled cost button: it reads the button's target and action and passes
 * both to GameplayScreen.onAction, which decides what happens.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.ui2.ResultCallback;
import com.prirevik.greedforglory.ui2.LabeledImageButton;

/**
 * Passes along action to the logic class
 */
class ForwardingEventListener implements ResultCallback {

    final GameplayScreen screen;

    ForwardingEventListener(GameplayScreen gameplayScreen) {
        screen = gameplayScreen;
    }

    @Override
    public void onResult(LabeledImageButton costButton) {
        screen.onAction(costButton.getTarget(), costButton.getAction());
    }
}
