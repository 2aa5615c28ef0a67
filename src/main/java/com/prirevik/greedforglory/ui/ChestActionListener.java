/*
 * After a chest result it moves the screen to the next chest. It then either asks the server for a
 * free or boosted opening, or returns the screen to its initial state. The two flags fixed at
 * construction pick the branch.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

/**
 * Moves on to the next chest and either requests a free or boosted opening
 * or resets the screen to its initial state.
 */
class ChestActionListener extends ChangeListener { 
    final OpenTreasureScreen owner;
    final boolean useFreeOpen;
    final boolean useBoostOpen;

    ChestActionListener(OpenTreasureScreen owner, boolean useFreeOpen, boolean useBoostOpen) {
        this.owner = owner;
        this.useFreeOpen = useFreeOpen;
        this.useBoostOpen = useBoostOpen;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // This runs before any request, so the screen has already advanced when the reply's
        // callback shows results.
        this.owner.advanceChest();
        // If both flags are set, the free open wins and the boost flag is ignored.
        if (this.useFreeOpen) {
            // The fifth flag marks a free open. The reply lowers the refresh count.
            OpenTreasureScreen.sendOpenRequest(0L, this.owner.kingdom, false, false, true, false, new SpendKeyCallback(this));
        } else if (this.useBoostOpen) {
            // The sixth flag marks a boosted open. The reply lowers the quest chest counter.
            OpenTreasureScreen.sendOpenRequest(0L, this.owner.kingdom, false, false, false, true, new SpendKeyAltCallback(this));
        } else {
            // With neither flag set, no request is sent and the stored result is cleared before
            // the view is redrawn.
            this.owner.state = TreasureViewState.INITIAL;
            this.owner.result = null;
            this.owner.refreshView();
        }

    }
}
