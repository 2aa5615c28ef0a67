/*
 * Pushes a GloryLeagueScreen for the chosen tier when a league card is selected, ignores a null
 * tier, and passes true as the third argument only for the top mithril tier.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.message.LeagueTier;
import com.prirevik.greedforglory.ui2.OnLeagueSelectedListener;

class LeagueSelectListener implements OnLeagueSelectedListener {

    final GloryLeagueOverviewScreen screen;

    LeagueSelectListener(GloryLeagueOverviewScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onLeagueSelected(LeagueTier league) {
        if (league != null) {
            screen.game.pushScreen(new GloryLeagueScreen(screen.game, league, league == LeagueTier.TOP_MITHRIL), false);
        }
    }

}
