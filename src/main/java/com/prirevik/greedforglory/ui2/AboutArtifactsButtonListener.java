/*
 * Change listener that closes the given artifact demo popup whenever the actor it is attached to
 * fires a change event, such as a button press.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class AboutArtifactsButtonListener extends ChangeListener {
    final ArtifactDemoPopup artifactsPopup;

    AboutArtifactsButtonListener(ArtifactDemoPopup artifactsPopup) {
        this.artifactsPopup = artifactsPopup;
    }

    @Override
    public void changed(ChangeListener.ChangeEvent event, Actor actor) {
        this.artifactsPopup.close();
    }
}
