/*
 * Friends screen tabs; each name keys its label and button.
 */
package com.prirevik.greedforglory.ui;

public enum FriendsTab {

    FACEBOOK_FRIENDS,
    INVITE_FRIENDS,
    HELP_SUPPORT,
    FORUM
}
