/*
 * Click handler added to each LeagueCard: on a click it passes the card's tier to the card's
 * current listener and does nothing while none is set.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class LeagueCardClickListener extends ClickListener {
    final LeagueCard owner;

    LeagueCardClickListener(LeagueCard owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (owner.listener != null) {
            owner.listener.onLeagueSelected(owner.league);
        }
    }
}
