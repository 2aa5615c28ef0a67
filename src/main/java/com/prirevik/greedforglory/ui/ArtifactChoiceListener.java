/*
 * Handles a tap on a great hall artifact socket. If there are no artifacts of that type, it shows
 * a popup on the game's stage; otherwise it pushes the artifact list screen for that type.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.message.ArtifactType;
import com.prirevik.greedforglory.ui2.ActionCallback;
import com.prirevik.greedforglory.ui2.ActionPopup;
import com.prirevik.greedforglory.ui2.GemSocketWidget;

class ArtifactChoiceListener implements ActionCallback {
    final GreatHallScreen screen;

    ArtifactChoiceListener(GreatHallScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onAction(GemSocketWidget icon, ArtifactType type) {
        if (screen.artifactData.getArtifacts(type).isEmpty()) {
            new ActionPopup(screen.m_game, screen.skin, type).show(screen.m_game.getStage());
        } else {
        	screen.m_game.pushScreen(new ArtifactListScreen(screen.m_game, type), true);
        }
    }
}
