/*
 * Bridges a scene2d ChangeListener on the replay button to the ReplayBannerListener stored on the
 * banner. It hands over the banner rather than the button actor, so the handler knows which replay
 * row was pressed.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

/**
 * Passes replay button presses on to the banner's replay listener.
 */
class ReplayBannerButtonListener extends ChangeListener {

    final ReplayBanner banner;

    ReplayBannerButtonListener(ReplayBanner banner) {
        this.banner = banner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // There is no null check here, so the listener must be set before the button is pressed.
        banner.replayListener.onWatchReplay(banner);
    }

}
