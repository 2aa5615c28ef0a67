/*
 * Answers the end-battle popup through the listener's screen: a yes finishes the skirmish with
 * finishBattle(false), and a no hides the popup.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.ui2.ChoiceListener;

class EndBattleCallback implements ChoiceListener {

    EndBattleCallback(EndBattlePopupListener owner) {
        this.owner = owner;
    }

    @Override
    public void onChoice(boolean confirmed) {
        if(confirmed) {
            this.owner.owner.finishBattle(false);
        } else {
            this.owner.owner.popup.hide();
        }

    }

    final EndBattlePopupListener owner;
}
