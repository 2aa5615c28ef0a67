/*
 * Receives the answer from the avatar cost popup. A purchase applies the edited appearance to the
 * city state, and a refusal reloads the edited appearances from the saved one. Either way the
 * screen is left and then the popup hidden.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.actions.AvatarCustomization;
import com.prirevik.greedforglory.ui2.AvatarSaveCallback;

class PurchaseResultCallback implements AvatarSaveCallback
{
    final AvatarScreen screen;
    final boolean exitAfter;
    
    PurchaseResultCallback( AvatarScreen avatarScreen, boolean isExit ) {
        screen = avatarScreen;
        exitAfter = isExit;
    }

    @Override
    public void onResult(boolean isPurchase) 
    {
        if (isPurchase) {
            AvatarCustomization.applyCustomization(screen.skin, screen.game.getCityState(), AvatarScreen.getCurrentAppearance(), screen.game);
        } else {
            AvatarScreen.initAppearances(screen.game);
        }
        
        screen.leaveScreen(exitAfter);
        screen.purchasePopup.hide();
    }
}
