/*
 * Callback for a LabeledImageButton result. It readies the gameplay screen for battle first and
 * only then opens the battle menu from the saved preferences, so the screen is prepared before the
 * menu appears.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.ui2.LabeledImageButton;
import com.prirevik.greedforglory.ui2.ResultCallback;

/**
 * The village ATTACK button: readies the main screen for battle and opens the battle menu on the
 * tab saved in the preferences.
 */
class AttackButtonListener implements ResultCallback {

    final GameplayScreen screen;

    AttackButtonListener(GameplayScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onResult(LabeledImageButton button) {
        screen.prepareForBattle();
        BattleMenuScreen.showFromPrefs(screen.game, true);
    }
}
