/*
 * Handles a row selection in the top-kingdoms list by opening that kingdom's view popup.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.message.KingdomRow;
import com.prirevik.greedforglory.ui2.KingdomRankRowListener;

/**
 * Opening a kingdom from the list pushes its view popup with this screen as the page to return to.
 */
class TopKingdomSelectListener implements KingdomRankRowListener {

    TopKingdomSelectListener(TopKingdomsScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onKingdomSelected(KingdomRow kingdom) {
        // Unboxing throws on a null kingdomId; the popup returned by setPageDefault is the one
        // that gets pushed.
        this.owner.game.pushScreen((new KingdomViewPopup(this.owner.game, kingdom.kingdomId.longValue())).setPageDefault(this.owner), true);
    }

    final TopKingdomsScreen owner;
}
