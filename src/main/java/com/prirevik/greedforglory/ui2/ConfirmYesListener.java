/*
 * Handles YES in ConfirmKingdomWarPopup. It sends a StartKingdomWar message over the game's
 * network, closes the popup, calls handleBackNavigation, and then shows the queued notice through
 * ErrorPopup.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import com.prirevik.greedforglory.message.StartKingdomWar;
import com.prirevik.greedforglory.terrain.Localizer;

class ConfirmYesListener extends ChangeListener {

    final ConfirmKingdomWarPopup owner;

    ConfirmYesListener(ConfirmKingdomWarPopup owner) {
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        owner.game.getNetwork().send(new StartKingdomWar());
        owner.close();
        owner.game.handleBackNavigation();
        ErrorPopup.show(Localizer.getGenericString("KINGDOM_ADDED_TO_QUEUE"), false);
    }
}
