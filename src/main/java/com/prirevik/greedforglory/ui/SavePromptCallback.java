/*
 * Handles the avatar save prompt. Yes applies the edited appearance to the city state, and no
 * reloads the edited appearances from the saved one. The prompt is then hidden and the screen
 * left, toward the hub when exitAfter is true.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.actions.AvatarCustomization;
import com.prirevik.greedforglory.ui2.ChoiceListener;
import com.prirevik.greedforglory.ui2.ChoicePopup;

class SavePromptCallback implements ChoiceListener
{
    final AvatarScreen screen;
    final ChoicePopup prompt;
    final boolean exitAfter;
    
    SavePromptCallback(AvatarScreen avatarScreen, ChoicePopup popup, boolean exit) {
        screen = avatarScreen;
        prompt = popup;
        exitAfter = exit;
    }

    @Override
    public void onChoice(boolean didChoose) {
        if (didChoose) {
            AvatarCustomization.applyCustomization(screen.skin, screen.game.getCityState(), AvatarScreen.getCurrentAppearance(), screen.game);
        } else {
            AvatarScreen.initAppearances(screen.game);
        }
        prompt.hide();
        screen.leaveScreen(exitAfter);
    }
}
