/*
 * The two battle menu modes; their names are saved in preferences and used as tab names.
 */
package com.prirevik.greedforglory.ui;

public enum BattleMode {
    MULTIPLAYER,
    SINGLEPLAYER;
}
