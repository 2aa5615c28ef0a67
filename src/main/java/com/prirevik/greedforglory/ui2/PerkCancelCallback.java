/*
 * Handles the answer to the cancel-switch prompt. On yes, it tells the server to cancel the switch
 * to the given perk and reverts the change in the local city state at the current server time. It
 * then puts the panel into the state the caller chose and redraws it. On either answer the dialog
 * is hidden.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.game.actions.MonolithPerks;
import com.prirevik.greedforglory.message.CancelChangePerkMessage;
import com.prirevik.greedforglory.message.Perk;
import com.prirevik.greedforglory.terrain.ServerClock;

class PerkCancelCallback implements ChoiceListener {
    final PerkChoicePanel owner;
    final Perk perk;
    final PerkState state;
    final ChoicePopup dialog;
    PerkCancelCallback(PerkChoicePanel parent, Perk perk, PerkState newState, ChoicePopup dialog) {
        owner = parent;
        this.perk = perk;
        this.state = newState;
        this.dialog = dialog;
    }
    @Override
    public void onChoice(boolean choice) {
        if (choice) {
            CancelChangePerkMessage msg = new CancelChangePerkMessage();
            msg.newPerkType = perk;
            owner.app.game.getNetwork().send(msg);
            MonolithPerks.revertPerk(owner.app.game.getCityState(), owner.app.city.getWorld(), perk, ServerClock.now());
            owner.perkState = state;
            owner.refresh();
        }
        dialog.hide();
    }
}
