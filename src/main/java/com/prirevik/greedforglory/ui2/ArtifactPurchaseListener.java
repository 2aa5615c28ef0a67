/*
 * Callback that a shop item invokes with its artifact type when the player presses buy.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.message.PlayerAction;

/**
 * Handles purchasing of artifacts.
 *
 */
public interface ArtifactPurchaseListener {
    
    public void onArtifactPurchase(PlayerAction artifactType);
    
}
