/*
 * Donate panel callback: onCleared on clearing, onTroopAdded per troop, whose result gates the
 * change.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.message.UnitType;

public interface DonatePanelCallback {
    public void onCleared();
    /**
     * When false, the panel makes no change.
     */
    public boolean onTroopAdded(UnitType tt); // true if the click is accepted, false if it should be ignored
}
