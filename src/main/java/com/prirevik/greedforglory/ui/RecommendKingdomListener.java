package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.message.KingdomRow;
import com.prirevik.greedforglory.ui2.KingdomListener;

/**
 * Opens the detail popup for a recommended kingdom picked from the list.
 */
class RecommendKingdomListener implements KingdomListener {
    /** The screen that owns this component. */
    private final JoinKingdomScreen screen;

    /**
     * Constructor.
     * 
     * @param screen the screen that hosts the component.
     */
    RecommendKingdomListener(final JoinKingdomScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onKingdomSelected(KingdomRow kingdom) {
        screen.game.pushScreen(new KingdomViewPopup(screen.game, kingdom.kingdomId), true);
    }

}
