/*
 * Callback that receives the player action an offer selection represents.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.message.PlayerAction;

public interface OfferListener {
    void offerSelected(PlayerAction action);
}
