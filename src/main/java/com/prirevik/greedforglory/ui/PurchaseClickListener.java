/*
 * Handles the close button of the avatar screen. If the edited appearance differs from the saved
 * one, it shows a cost popup or a save prompt; otherwise it leaves toward the hub. These are the
 * steps of the screen's back handling, with the flags passed as true instead of false.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.game.actions.AvatarCustomization;

class PurchaseClickListener extends ChangeListener
{
    final AvatarScreen screen;
    
    PurchaseClickListener(AvatarScreen avatarScreen) {
        screen = avatarScreen;
    }

    @Override
    public void changed( ChangeEvent event, Actor actor ) 
    {
        if (AvatarCustomization.isAppearanceChanged(screen.game.getCityState().getAppearance(), AvatarScreen.getCurrentAppearance()))
        {
            int cost = AvatarCustomization.getCustomizationCost(screen.game.getCityState(), AvatarScreen.getCurrentAppearance());
            boolean isDicedDemo = false;
            // A zero cost for a player who has never customized is shown as 200 and flagged, so
            // the popup still shows a price.
            if (cost == 0 && !screen.game.getCityState().hasCustomizedAvatar()) {
                // Show a price of 200 in the popup when the change costs nothing
                cost = 200;
                isDicedDemo = true;
            }
            if (cost > 0) {
                screen.showCostPopup(cost, true, isDicedDemo);
            } else 
            {
                // Ask whether to save the appearance
                screen.showSavePrompt(true);
            }
        } else
        {
            // Appearance has not changed, just leave screen without saving
            screen.leaveScreen(true);
        }
    }
}
