/*
 * Answers the exit confirmation popup: confirming quits the application, while declining only
 * hides the popup and leaves the game running.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.Gdx;
import com.prirevik.greedforglory.ui2.ChoiceListener;
import com.prirevik.greedforglory.ui2.ChoicePopup;

class ExitDialogListener implements ChoiceListener {

    final BaseGameplayScreen battleScreen;
    final ChoicePopup dialog;

    ExitDialogListener(BaseGameplayScreen battleScreen, ChoicePopup dialog) {
        this.battleScreen = battleScreen;
        this.dialog = dialog;
    }

    @Override
    public void onChoice(boolean choice) {
        // Choice is true if the exit button was pressed.
        if (choice) {
            // Gdx.app.exit schedules the shutdown rather than stopping at once.
            Gdx.app.exit();
        }
        else {
            this.dialog.hide();
        }
    }

}
