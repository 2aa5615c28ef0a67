/*
 * Answers the shield confirmation popup: a positive choice sends the stored target through the
 * screen reached via the parent click handler, and the popup is hidden for either answer.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.message.KingdomData;
import com.prirevik.greedforglory.ui2.ChoicePopup;

class ShieldConfirmHandler implements com.prirevik.greedforglory.ui2.ChoiceListener {

    final AttackClickHandler parent;
    final ChoicePopup dialog;
    final KingdomData attack;
    
    ShieldConfirmHandler(AttackClickHandler parent, KingdomData attack, ChoicePopup dialog) {
        this.parent = parent;
        this.attack = attack;
        this.dialog = dialog;
    }
    
    @Override
    public void onChoice(boolean positive) {
        if (positive) {
            parent.screen.sendAttack(attack);
        }
        dialog.hide();
    }
}
