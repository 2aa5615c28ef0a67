/*
 * Callback that UpdateGamePopup uses to report the player's choice.
 */
package com.prirevik.greedforglory.ui2;

public interface UpdateChoiceListener {
    /**
     * UpdateButtonListener calls this with true when the update button is pressed.
     */
    void onChoice(boolean buy);
}
