/*
 * Pushes a GreatHallScreen whenever a buy card is chosen, whatever its card type.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.ui2.BuyCardType;
import com.prirevik.greedforglory.ui2.OnBuyCardListener;

class OpenArtifactListener implements OnBuyCardListener {
    final BuildingPopup host; // synthetic field

    OpenArtifactListener(BuildingPopup popup) {
        host = popup;
    }

    @Override
    public void onBuyCardSelected(BuyCardType cardType) {
        host.game.pushScreen(new GreatHallScreen(host.game), true);
    }
}
