/*
 * Choice listener for a confirmation popup that closes the popup whatever the answer and takes no
 * other action.
 */
package com.prirevik.greedforglory;

import com.prirevik.greedforglory.ui2.ChoiceListener;
import com.prirevik.greedforglory.ui2.ConfirmMessagePopup;

class ContinueCallback implements ChoiceListener {
    final MainGame game;
    final ConfirmMessagePopup popup;
    
    ContinueCallback(MainGame game, ConfirmMessagePopup popup) {
        this.game = game;
        this.popup = popup;
    }
    
    @Override
    public void onChoice(boolean accept) {
        popup.hide();
    }
}
