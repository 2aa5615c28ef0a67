/*
 * Callback receiving the clicked all-items button and its item's type.
 */
package com.prirevik.greedforglory.ui2;

public interface AllItemSelectListener {
    void onItemSelected(AvatarAllItemButton button, String type);
}
