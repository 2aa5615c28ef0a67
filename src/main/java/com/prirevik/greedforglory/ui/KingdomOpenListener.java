/*
 * Change listener that, on any change event, passes the screen's game, skin and current artifact
 * to ActionPopup.performAction; the event and actor themselves are not read.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.greedforglory.ui2.ActionPopup;

class KingdomOpenListener extends ChangeListener {
    final ArtifactListScreen screen;

    KingdomOpenListener(ArtifactListScreen screen) {
        this.screen = screen;
    }

    @Override
    public void changed(ChangeListener.ChangeEvent event, Actor actor) {
        ActionPopup.performAction(this.screen.game, this.screen.skin, this.screen.artifact);
    }
}
