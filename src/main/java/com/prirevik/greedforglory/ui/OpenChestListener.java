/*
 * Handles the open button. It shows the purchase prompt, or checks that the player holds at least
 * one key and then asks the server to open the current chest. The reply goes to the screen's
 * resultCallback.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.errors.ErrorCode;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.ValueEvent;

/**
 * Either shows the purchase prompt or requests opening the current chest,
 * checking for a key first unless the check is skipped.
 */
class OpenChestListener extends ChangeListener {
    final OpenTreasureScreen owner;
    final boolean useDirectOpen;
    final boolean skipKeyCheck;

    OpenChestListener(OpenTreasureScreen owner, boolean useDirectOpen, boolean skipKeyCheck) {
        this.owner = owner;
        this.useDirectOpen = useDirectOpen;
        this.skipKeyCheck = skipKeyCheck;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // Direct open sends no request here. The request is made later by the purchase popup's buy
        // button.
        if (this.useDirectOpen) {
            this.owner.showPurchasePrompt();
        } else {
            if (!this.skipKeyCheck) {
                try {
                    // With zero keys the open is refused before anything is sent. The error asks
                    // for 1 key.
                    if (this.owner.game.getCityState().getKeys() < 1) {
                        throw new ClientErrorException(ErrorCode.NOT_ENOUGH_KEYS, 1);
                    }
                } catch (ClientErrorException e) {
                    // The error is dispatched at once, and the return keeps the request below from
                    // being sent.
                    EventBus.dispatchNow(new ValueEvent(e));
                    return;
                }
            }

            // A missing current chest is sent as id 0. skipKeyCheck is passed as the third flag,
            // so the server is told when no key check was made.
            OpenTreasureScreen.sendOpenRequest(this.owner.getCurrentChest() != null?this.owner.getCurrentChest().getId():0L, this.owner.kingdom, this.skipKeyCheck, false, false, false, this.owner.resultCallback);
        }

    }
}
