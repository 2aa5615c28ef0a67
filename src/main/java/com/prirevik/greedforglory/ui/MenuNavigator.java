/*
 * Maps each base-menu action to the screen it opens, shown through the host's game. Some actions
 * choose between two screens based on player state. EDIT_KINGDOM and CHOOSE_FLAG fall to the
 * default branch and open nothing.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.actions.LeagueRewards;
import com.prirevik.greedforglory.game.entity.PlayerState2;

/** Helper class that handles navigation to/from the base menu pages. */
class MenuNavigator implements MenuActionHandler {

    MenuNavigator(TabbedKingdomScreen sc) {
        host = sc;
    }

    @Override
    public void onAction(MenuAction act) {
        switch (act) {
            case JOIN_KINGDOM:
                // A castle at level 0 gets the unlock screen
                PlayerState2 castle = LeagueRewards.findCastle(host.game.getMainScreen().getBase());
                // With no castle found (null), the join screen opens, just as it does for a castle
                // above level 0.
                if (castle != null && castle.getLevel() == 0) {
                    host.game.showScreen(new UnlockKingdomScreen(host.game), false);
                } else {
                    host.game.showScreen(new JoinKingdomScreen(host.game), false);
                }
                break;
            case MY_KINGDOM:
                // Opens the popup for the player's own kingdom id.
                host.game.showScreen(new KingdomViewPopup(host.game, host.game.getPlayer().getKingdomId()), false);
                break;
            case GLORY_LEAGUES:
                host.game.showScreen(new GloryLeagueScreen(host.game, host.game.getPlayer().getGloryLeague(), false), false);
                break;
            case KINGDOM_LEAGUES:
                // A positive kingdom id opens the league screen for the player's kingdom league
                // and group; zero or a negative id opens the tab screen instead.
                if (host.game.getPlayer().getKingdomId() > 0L) {
                    host.game.showScreen(new KingdomLeagueScreen(host.game, host.game.getPlayer().getKingdomLeague(),
                            host.game.getPlayer().getKingdomLeagueGroup()), false);

                } else {
                    host.game.showScreen(new KingdomLeagueTabScreen(host.game), false);
                }
                break;
            case SEARCH_KINGDOMS:
                host.game.showScreen(new KingdomSearchScreen(host.game), false);
                break;
            case TOP_KINGDOMS:
                host.game.showScreen(new TopKingdomsScreen(host.game), false);
                break;
            default:
                break;
        }
    }

    /**
     * Screen whose game opens every target screen and supplies the player data used above.
     */
    final TabbedKingdomScreen host;

}
