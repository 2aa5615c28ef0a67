/*
 * Callback receiving the resource fill offer the player tapped.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.message.PlayerAction;

public interface ResourceFillListener {
    public void onOfferSelected(PlayerAction action);
}
