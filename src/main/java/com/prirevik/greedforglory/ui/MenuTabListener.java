/*
 * Single-method callback that is handed the MenuTab value to act on.
 */
package com.prirevik.greedforglory.ui;

public interface MenuTabListener {
    void onTabSelected(MenuTab tab);
}
