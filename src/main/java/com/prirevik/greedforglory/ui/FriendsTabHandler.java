/*
 * Callback that receives each tab picked on FriendsScreen.
 */
package com.prirevik.greedforglory.ui;

public interface FriendsTabHandler {

    void onTabSelected(FriendsTab tab);
}
