/*
 * On change, opens an ArtifactSummaryWindow for the replay screen's game that lists the defender's
 * artifacts, styled with the screen's skin.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.ui2.ArtifactSummaryWindow;

class OpenSecondPanelListener extends ChangeListener {
    final ReplayScreen screen;

    OpenSecondPanelListener(ReplayScreen screen) {

        this.screen = screen;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // A new window is built and shown on every change event. No earlier window is reused.
        new ArtifactSummaryWindow(this.screen.game, this.screen.skin, this.screen.getDefenderArtifacts()).show(this.screen.game);
    }
}
