/*
 * Callback receiving the slot kind and item type of a clicked item.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.message.SlotType;

public interface AvatarPurchaseListener {
    void onItemSelected(SlotType kind, String type);
}
