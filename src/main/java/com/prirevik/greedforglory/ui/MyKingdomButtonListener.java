/*
 * When the banner's division button is clicked, pushes a GloryLeagueScreen for the player's
 * current league tier, with false as the third argument.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.ui2.DivisionClickHandler;

class MyKingdomButtonListener implements DivisionClickHandler {

    final GloryLeagueOverviewScreen screen;

    MyKingdomButtonListener(GloryLeagueOverviewScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClicked() {
        screen.game.pushScreen(new GloryLeagueScreen(screen.game, screen.game.getCityState().getLeagueTier(), false), false);
    }

}
