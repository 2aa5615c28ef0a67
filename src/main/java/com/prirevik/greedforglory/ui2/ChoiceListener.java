/*
 * Callback that receives true for confirm and false for cancel from ConfirmPopup.
 */
package com.prirevik.greedforglory.ui2;

public interface ChoiceListener {
    public void onChoice(boolean choice);
}
