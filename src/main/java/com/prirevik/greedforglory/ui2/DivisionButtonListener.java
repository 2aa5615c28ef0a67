/*
 * Relays a change event from the banner's division button to the banner's DivisionClickHandler,
 * which is read at event time, and drops the event when none is set.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class DivisionButtonListener extends ChangeListener {
    final LeagueWinnerBanner banner;

    DivisionButtonListener(LeagueWinnerBanner banner) {
        super();
        this.banner = banner;
    }

    @Override // com.badlogic.gdx.scenes.scene2d.utils.ChangeListener
    public void changed(ChangeListener.ChangeEvent event, Actor actor) {
        if (this.banner.listener != null) {
            this.banner.listener.onClicked();
        }
    }
}
