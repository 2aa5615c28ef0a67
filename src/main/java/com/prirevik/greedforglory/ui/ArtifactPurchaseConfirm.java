/*
 * Turns the answer from an artifact purchase prompt into a purchase. A confirmed mithril artifact
 * purchase also posts an event and flushes queued actions.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.ActionQueue;
import com.prirevik.greedforglory.game.artifacts.ArtifactShop;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventFactory;
import com.prirevik.greedforglory.message.ArtifactType;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.ui2.ChoiceListener;
import com.prirevik.greedforglory.ui2.ChoicePopup;

/**
 * The popup is passed in so that onChoice can close the same prompt whatever the player answers.
 */
class ArtifactPurchaseConfirm implements ChoiceListener {
    final ArtifactPurchaseHandler owner; // synthetic field
    final PlayerAction itemType;
    final ChoicePopup popup;

    ArtifactPurchaseConfirm(ArtifactPurchaseHandler owner, PlayerAction itemType, ChoicePopup popup) {
        this.owner = owner;
        this.itemType = itemType;
        this.popup = popup;
    }

    @Override
    public void onChoice(boolean confirmed) {
        // A confirmed purchase takes effect only when ArtifactShop.purchase returns true. Only a
        // successful MITHRIL_ARTIFACT purchase then posts the MITHRIL_SHOP event, carrying the
        // game's pending count, and flushes the action queue. Other item types do nothing more.
        if (confirmed) {
            if (ArtifactShop.purchase(owner.host.game.getCityState(), itemType)) {
                if (itemType == PlayerAction.MITHRIL_ARTIFACT) {
                    EventBus.post(EventFactory.createAfIntEvent(ArtifactType.MITHRIL_SHOP, owner.host.game.getPendingCount()));
                    ActionQueue.flushPendingActions();
                }
            }
            popup.hide();
        } else popup.hide();
    }
}
