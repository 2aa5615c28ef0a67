/*
 * Receives the type of the avatar tab a player clicked.
 */
package com.prirevik.greedforglory.ui;

interface AvatarTabListener {
    void onTabSelected(AvatarTabType tabType);
}
