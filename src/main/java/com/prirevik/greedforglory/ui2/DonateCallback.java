/*
 * Callback that receives the troop id when a donate button is pressed.
 */
package com.prirevik.greedforglory.ui2;

public interface DonateCallback {
    void onDonate(long troopId);
}
