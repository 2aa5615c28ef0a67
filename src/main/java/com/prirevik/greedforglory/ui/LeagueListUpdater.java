/*
 * Runs on the render thread to install a received division list. It stores the players on the
 * screen and finds the current user's index by user id. The banner gets a 1-based rank, or -1 if
 * the user is absent. The list is then laid out again, scrolled to the user, and the response
 * listener is removed from the request.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.message.GloryDivisionPlayersResponse;
import com.prirevik.greedforglory.message.KingdomInfo2;

import java.util.Iterator;

class LeagueListUpdater implements Runnable {
    final LeagueUpdateHandler handler;
    final GloryDivisionPlayersResponse response;

    LeagueListUpdater(LeagueUpdateHandler handler, GloryDivisionPlayersResponse response) {
        this.handler = handler;
        this.response = response;
    }

    @Override
    public void run() {
        handler.screen.players = response.players;
        Iterator<KingdomInfo2> it = handler.screen.players.iterator();
        int index = 0;
        int yourRank;
        // find the current player's position in the list, -1 if absent
        while (true) {
            if (!it.hasNext()) {
                yourRank = -1;
                break;
            }
            KingdomInfo2 kingdom = it.next();
            if (kingdom.id.equals(handler.screen.game.getCityState().getUserId())) {
                yourRank = index;
                break;
            }
            index++;
        }

        // Example: a user at index 4 shows as rank 5 and the list scrolls to item 4. When the user
        // is not found, -1 goes to the banner and no scroll happens.
        if (yourRank < 0) {
            handler.screen.mainView.populateRanks(-1);
        } else {
            handler.screen.mainView.populateRanks(index + 1);
        }

        handler.screen.scrollPane.relayout();
        if (yourRank >= 0) {
            handler.screen.scrollPane.scrollToItem(yourRank);
        }
        // Removing the listener stops later responses of this type from running the update again.
        handler.request.removeListener(response.getClass());
    }
}
