/*
 * Handles the answer to the surrender popup: yes sends a new SurrenderWar message over the game's
 * network, and the popup closes whatever the answer.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.message.SurrenderWar;

class SurrenderConfirmCallback implements ChoiceListener {
    final KingdomView kingdomView;
    final ConfirmPopup popup;

    SurrenderConfirmCallback(KingdomView kingdomView, ConfirmPopup popup) {
        this.kingdomView = kingdomView;
        this.popup = popup;
    }

    @Override
    public void onChoice(boolean yes) {
        if (yes) {
            kingdomView.game.getNetwork().send(new SurrenderWar());
        }
        popup.hide();
    }
}
