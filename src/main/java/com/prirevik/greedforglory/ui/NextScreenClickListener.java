/*
 * Callback for a labeled image button's result. It hides the gameplay screen's action controls,
 * then shows a new build menu built from that screen's game and skin.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.ui2.LabeledImageButton;
import com.prirevik.greedforglory.ui2.ResultCallback;

/**
 * The village's build button ("CREATE"): pushes the build menu over the village; picking a
 * building there comes back through GameplayScreen.selectBuildingType.
 */
class NextScreenClickListener implements ResultCallback {
    final GameplayScreen screen;

    NextScreenClickListener(GameplayScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onResult(LabeledImageButton result) {
        this.screen.hideActions();
        this.screen.game.showScreen(new BuildMenuScreen(this.screen.game, this.screen.skin), true);
    }
}
