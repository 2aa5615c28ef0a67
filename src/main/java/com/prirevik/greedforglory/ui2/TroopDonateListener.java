/*
 * On each press, asks the slot's donate rule to accept one more troop of the slot's type; only
 * when the rule accepts does one count move from remaining to pending.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class TroopDonateListener extends ChangeListener {
    final TroopDonationSlot slot;

    TroopDonateListener(TroopDonationSlot slot) {
        this.slot = slot;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        if (slot.donateRule.onTroopAdded(slot.heroType)) {
            slot.setRemaining(slot.remainingCount - 1);
            slot.setPendingCount(slot.pendingCount + 1);
        }

    }
}
