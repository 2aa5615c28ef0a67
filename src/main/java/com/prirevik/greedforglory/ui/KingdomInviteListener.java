/*
 * Handles a button change by sending a kingdom invite to the visited village's owner through a
 * cooldown-limited request. It shows a confirmation popup with the village name only when that
 * request reports success.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.game.actions.GmCommands;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.ui2.ErrorPopup;

class KingdomInviteListener extends ChangeListener {
    KingdomInviteListener(VisitVillageScreen owner) {this.owner = owner; }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // The null check guards a click made with no village loaded, and the && short-circuit
        // means no request is sent then; a false return from the request also shows no popup.
        if (this.owner.visitedVillage != null
                && GmCommands.requestWithCooldown(this.owner.visitedVillage.getUserId())) {
            ErrorPopup.show(Localizer.getFormattedString("KINGDOM_INVITE_SENT"
                    , this.owner.visitedVillage.getName()), false);
        }
    }

    final VisitVillageScreen owner;
}
