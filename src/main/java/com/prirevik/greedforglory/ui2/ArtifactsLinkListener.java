/*
 * Sends the platform a deep link when the bound control fires, using the fixed address held in
 * changed.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.MainGame;

class ArtifactsLinkListener extends ChangeListener {

    final AboutArtifactsPopup outer;
    final MainGame platform;

    ArtifactsLinkListener(AboutArtifactsPopup aboutArtifactsPopup, MainGame platform) {
        this.outer = aboutArtifactsPopup;
        this.platform = platform;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // Each change event opens the same fixed address, whatever actor fired it.
        platform.handleDeepLink("http://www.studio.example/gfgartifacts");
    }
}
