package com.prirevik.greedforglory;

import com.prirevik.greedforglory.ui2.ChoiceListener;
import com.prirevik.greedforglory.ui2.MessagePopup2;

class ReloadCallback implements ChoiceListener {
    final MainGame game;
    final MessagePopup2 callback;
    
    ReloadCallback(MainGame game, MessagePopup2 popup) {
        this.game = game;
        this.callback = popup;
    }
    
    @Override
    public void onChoice(boolean accept) {
        if (accept) {
            game.hideHud();
        }
        this.callback.hide();
    }
}
