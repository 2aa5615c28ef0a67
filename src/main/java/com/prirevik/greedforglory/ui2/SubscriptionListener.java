/*
 * Receives a tapped subscription's full product id, description, card and extra data.
 */
package com.prirevik.greedforglory.ui2;

public interface SubscriptionListener {
       void onSubscriptionTapped(String productId, String description, SubscriptionCard card, String extra);
    }
