/*
 * Opens a kingdom view popup when a league row is tapped, passing the league screen to
 * setPageDefault and pushing the popup on top of it.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.message.KingdomRow;
import com.prirevik.greedforglory.ui2.KingdomRankRowListener;

class KingdomLeagueClickListener implements KingdomRankRowListener {
    /** The screen that owns this listener. */
    private final KingdomLeagueScreen screen;

    /**
     * Constructor.
     * 
     * @param screen the host screen.
     */
    KingdomLeagueClickListener(final KingdomLeagueScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onKingdomSelected(final KingdomRow kingdom) {
        screen.game.pushScreen(new KingdomViewPopup(screen.game, kingdom.kingdomId).setPageDefault(screen), true);
    }
}
