/*
 * Stages of LoadingScreen.render, which runs FONTS, SPLASH, ASSET_UPDATE, POPUPS, UI, possibly
 * WAITING_FOR_SPLASH, then GAME.
 */
package com.prirevik.greedforglory.ui;

enum LoadingState {
    FONTS, SPLASH, POPUPS, UI, WAITING_FOR_SPLASH, GAME, ASSET_UPDATE
}
