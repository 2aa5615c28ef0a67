package com.prirevik.greedforglory;

import com.prirevik.greedforglory.ui2.ChoiceListener;
import com.prirevik.greedforglory.ui2.MessagePopup2;

class ContinueCallback implements ChoiceListener {
    final MainGame game;
    final MessagePopup2 popup;
    
    ContinueCallback(MainGame game, MessagePopup2 popup) {
        this.game = game;
        this.popup = popup;
    }
    
    @Override
    public void onChoice(boolean accept) {
        popup.hide();
    }
}
