/*
 * The three tabs of the avatar accessory panel, each with its own picture, caption, button group
 * and scroll pane.
 */
package com.prirevik.greedforglory.ui;

enum AvatarTabType {
    HATS,
    EXTRA,
    VIP_EXTRA
}
