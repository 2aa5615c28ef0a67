/*
 * Receives the type of the buy card whose button was pressed.
 */
package com.prirevik.greedforglory.ui2;

public interface OnBuyCardListener {
    public void onBuyCardSelected(BuyCardType type);
}
