/*
 * Handles the answer from a yes/no popup. On accept it opens a LuckyStoneWindow for the rarity
 * that ArtifactHelper.nextRarity gives after the current artifact's rarity. On decline it calls
 * the screen's onUpgradePressed.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.ui2.ChoiceListener;
import com.prirevik.greedforglory.ui2.ChoicePopup;
import com.prirevik.greedforglory.ui2.LuckyStoneWindow;

class ArtifactRewardCallback implements ChoiceListener {

    final InfoPopupChangeListener parent;
    final ChoicePopup callback;

    ArtifactRewardCallback(InfoPopupChangeListener parentListener, ChoicePopup popup) {
        super();
        parent = parentListener;
        callback = popup;
    }

    @Override
    public void onChoice(boolean accepted) {
        if (accepted) {
            new LuckyStoneWindow(
                    parent.screen.game, parent.screen.skin, parent.screen.stoneSize,
                    parent.selectListener, ArtifactHelper.nextRarity(parent.screen.artifact.getRarity())
            ).show(parent.screen.game);
        } else {
            parent.screen.onUpgradePressed();
        }

        // This runs after either branch, so the popup closes whichever answer was given.
        callback.close();
    }
}
