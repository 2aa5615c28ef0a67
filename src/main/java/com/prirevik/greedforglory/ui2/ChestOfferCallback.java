/*
 * Callback a chest offer card invokes when its button is chosen.
 */
package com.prirevik.greedforglory.ui2;

public interface ChestOfferCallback
{

    void onChosen();
}
