/*
 * Handles a press on one lucky stone row of LuckyStoneWindow. It writes the chosen stone into the
 * window's selectedArtifact, either directly or after a purchase attempt, and then closes the
 * window. Ownership is fixed when the listener is built, so each press on an unowned row goes
 * through the purchase branch again.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.message.LuckyStoneSize;

/**
 * Listener for the button of a lucky stone row: selects an owned stone or tries to buy one, then closes the window
 */
class LuckyStoneButtonListener extends ChangeListener {
    /**
     * Window whose selection is written and which is closed after any press.
     */
    final LuckyStoneWindow     owner;
    /**
     * Captured once when the row is built and never re-read at press time.
     */
    final boolean            owned;
    final LuckyStoneSize     artifact;
    /**
     * Only used to get the city state that is passed to the upsell call.
     */
    final MainGame player;

    LuckyStoneButtonListener(LuckyStoneWindow parent, boolean owned, LuckyStoneSize artifact, MainGame player) {
        super();
        this.owner = parent;
        this.owned = owned;
        this.artifact = artifact;
        this.player = player;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // An owned stone is selected directly. An unowned stone is selected only when it has a
        // price and the upsell call returns true.
        if (owned) {
            owner.selectedArtifact = artifact;
        } else {
            // The && short-circuits, so a stone valued at 0 or less never reaches
            // tryLuckyStoneUpsell; the city state is cast to Entity and passed with the literal
            // count 1 and null.
            if (ArtifactHelper.getLuckyStoneValue(artifact) > 0
                    && ArtifactHelper.tryLuckyStoneUpsell((Entity)player.getCityState(), artifact, 1, null)) {
                owner.selectedArtifact = artifact;
            }
        }
        // The window closes even when the purchase fails, so the listener then receives the
        // earlier selection.
        owner.close();
    }
}
