/*
 * Forwards a change event on a leaderboard row to that row's selection listener, if one is set. It
 * passes the row and whether the row's kingdom id equals the session's current kingdom id.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class KingdomSelectListener extends ChangeListener {
    final LeaderboardListItem row;

    KingdomSelectListener(LeaderboardListItem listItem) {
        row = listItem;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        if (row.selectListener != null) {
            row.selectListener.onValueChanged(row, row.kingdom.id.equals(row.session.getKingdomId()));
        }
    }
}
