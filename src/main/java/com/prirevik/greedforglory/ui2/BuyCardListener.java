/*
 * Callback that receives a diamond buy card's purchase request.
 */
package com.prirevik.greedforglory.ui2;

public interface BuyCardListener {
    public void onBuy(String pack, String cardKey, DiamondBuyCard card, String cardData);
}
