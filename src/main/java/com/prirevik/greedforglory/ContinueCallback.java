package com.prirevik.greedforglory;

import com.prirevik.greedforglory.ui2.ChoiceListener;
import com.prirevik.greedforglory.ui2.MessagePopup2;

class ContinueCallback implements ChoiceListener {
    final MainGame game;
    final MessagePopup2 callback;
    
    ContinueCallback(MainGame game, MessagePopup2 popup) {
        this.game = game;
        this.callback = popup;
    }
    
    @Override
    public void onChoice(boolean accept) {
        callback.hide();
    }
}
