/*
 * Wraps the caller's DonatePanelCallback so that an accepted troop addition also updates the
 * owning DonateTroopPanel. That update covers its troop count, its capacity text, every slot's
 * remaining value and the queue bar icon. The panel is touched only when the delegate returns
 * true. onCleared is forwarded unchanged.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.prirevik.greedforglory.message.UnitType;

class DonateListener implements DonatePanelCallback {

    final DonateTroopPanel panel;
    final DonatePanelCallback delegate;

    DonateListener(DonateTroopPanel panel, DonatePanelCallback delegate) {
        this.panel = panel;
        this.delegate = delegate;
    }

    @Override
    public boolean onTroopAdded(UnitType type) {
        if (delegate.onTroopAdded(type)) {
            panel.setTroopCount(panel.troopCount + 1);
            // Reads panel.donation, so setDonation must have stored a Chat before any slot can add
            // a troop.
            panel.setCapacity(panel.donation.housingFilled, panel.donation.housingNeeded);
            // Passes each slot its own current remaining value back through setRemaining, so every
            // slot re-applies it after the change.
            for (Actor a : panel.troopTable.getChildren()) {
                if (a instanceof TroopDonationSlot) {
                    TroopDonationSlot s = (TroopDonationSlot) a;
                    s.setRemaining(s.getRemaining());
                }
            }
            if (panel.queueBar != null) {
                panel.queueBar.addTroop(type);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onCleared() {
        delegate.onCleared();
    }
}
