/*
 * Answer listener for the ConfirmPopup it is built with: it hides that popup on any choice and,
 * only on acceptance, calls MainGame.showTimer.
 */
package com.prirevik.greedforglory;

import com.prirevik.greedforglory.ui2.ChoiceListener;
import com.prirevik.greedforglory.ui2.ConfirmPopup;

/**
 * Handles the answer to the timer popup: on accept the timer's state is shown.
 */
class TimerPopupCallback implements ChoiceListener {
    final MainGame game;
    final ConfirmPopup popup;

    TimerPopupCallback(MainGame game, ConfirmPopup popup) {
        this.game = game;
        this.popup = popup;
    }

    @Override
    public void onChoice(boolean accepted) {
        // The popup is closed on either answer.
        popup.hide();
        // Declining does nothing beyond the hide above.
        if (accepted) {
            game.showTimer();
        }
    }
}
