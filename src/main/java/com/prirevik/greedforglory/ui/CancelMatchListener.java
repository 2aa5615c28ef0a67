/*
 * Reacts to a crossroad selection by calling the game's showLoadScreenOptions with three true
 * flags and a downward transition. It ignores which match and position were picked.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.message.MatchSummary;
import com.prirevik.greedforglory.ui2.CrossroadListener;
import com.prirevik.greedforglory.ui2.CrossroadPosition;

/** Leaves the crossroads through the loading screen. */
class CancelMatchListener implements CrossroadListener {
    
    final CrossroadsScreen owner;
    
    CancelMatchListener(CrossroadsScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onCrossroadSelected(MatchSummary match, CrossroadPosition position) {
        owner.game.showLoadScreenOptions(true, true, true, TransitionDirection.DOWN);
    }
}
