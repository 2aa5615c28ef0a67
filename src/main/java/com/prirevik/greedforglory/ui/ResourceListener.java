/*
 * Keeps BuyRunesScreen in step with resource changes. A DIAMONDS event reformats the diamond
 * count, a KINGDOM_MEDALS event moves the medal bar, and any other type is ignored.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.actions.MonolithRewards;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.ResourceEvent;

class ResourceListener implements EventHandler<ResourceEvent> {
    final BuyRunesScreen screen;


    ResourceListener( BuyRunesScreen screen ) {
        this.screen = screen;
    }


    @Override
    public void handle(ResourceEvent event) {
        switch (event.getResourceType()) {
            case DIAMONDS:
                // The count is re-read from the city state, not taken from the event.
                screen.diamondsLabel.setText(BaseScreen.numberFormat.format(screen.game.getCityState().getDiamonds()));
                break;
            case KINGDOM_MEDALS:
                int medals = screen.game.getCityState().getKingdomMedals();
                int progressWithinTier = MonolithRewards.getProgressWithinTier(medals);
                // Only the bar's value is updated here. The tier gap passed to StatBar2 in
                // buildContent is not recomputed, so the bar's range stays what it was when the
                // screen was built.
                screen.medalBar.setValue(progressWithinTier);
                break;
            default:
                break;
        }
    }
}
