/*
 * On a change event from the visit-village screen, pushes a kingdom view for the visited village's
 * kingdom id. It does nothing when no village is set.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

/**
 * Opens the kingdom view for the visited village's kingdom, if it has one.
 */
class OpenVisitedKingdomListener extends ChangeListener {
    OpenVisitedKingdomListener(VisitVillageScreen owner) { this.owner = owner;}

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // A kingdom id of zero or below means no kingdom, so nothing opens.
        if (this.owner.visitedVillage != null
                && this.owner.visitedVillage.getKingdomId() > 0L) {
            // The view is pushed over this screen rather than replacing it.
            this.owner.game.pushScreen(new KingdomViewPopup(
                    this.owner.game
                    , this.owner.visitedVillage.getKingdomId()), true);
        }
    }

    /**
     * The visit screen that supplies the game and visitedVillage; both are read on each event, so
     * a village set after construction is seen.
     */
    final VisitVillageScreen owner;
}
