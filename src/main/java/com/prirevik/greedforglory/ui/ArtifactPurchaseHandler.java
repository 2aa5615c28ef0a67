/*
 * Receives artifact purchase requests from the building popup and checks shop room for the mithril
 * item types. If the check passes, it shows a yes/no prompt whose answer goes to
 * ArtifactPurchaseConfirm.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.common.util.Pair;
import com.prirevik.greedforglory.game.artifacts.ArtifactShop;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.ui2.ArtifactPurchaseListener;
import com.prirevik.greedforglory.ui2.ChoicePopup;
import com.prirevik.greedforglory.ui2.ErrorPopup;
import com.prirevik.greedforglory.ui2.UiText;

class ArtifactPurchaseHandler implements ArtifactPurchaseListener {
    final BuildingPopup host; // synthetic field

    ArtifactPurchaseHandler(BuildingPopup popup) {
        host = popup;
    }

    @Override
    public void onArtifactPurchase(PlayerAction itemType) {
        PlayerState player = host.game.getCityState();
        com.prirevik.greedforglory.game.entity.GameWorld world = host.game.getMainScreen().getGrid();
        switch (itemType) {
            // All three bit sizes share one room check and one error text. A failed check shows a
            // persistent error and returns, so no prompt opens.
            case MITHRIL_LARGE_BITS:
            case MITHRIL_MEDIUM_BITS:
            case MITHRIL_SMALL_BITS:
                if (!ArtifactShop.hasShopRoom(player, world, itemType)) {
                    ErrorPopup.showPersistent(UiText.bitsPurchaseError.toString(), false);
                    return;
                }
                break;
            // The artifact fails with its own error text. Item types not listed here skip the room
            // check and go straight to the prompt.
            case MITHRIL_ARTIFACT:
                if (ArtifactShop.hasShopRoom(player, world, itemType) == false) {
                    ErrorPopup.showPersistent(UiText.artifactPurchaseError.toString(), false);
                    return;
                }
                break;
        }
        // The first element of the pair is the prompt title and the second its body. A null pair
        // means no prompt is shown, so nothing can be bought.
        Pair < String, String > prompt = ArtifactShop.getPurchasePrompt(itemType);
        if (prompt != null) {
            ChoicePopup prompter = new ChoicePopup(host.game, prompt.getFirst(), host.skin, "popup_info", prompt.getSecond());
            prompter.setListener(new ArtifactPurchaseConfirm(this, itemType, prompter));
            prompter.show(host.game.getStage());
        }
    }
}
