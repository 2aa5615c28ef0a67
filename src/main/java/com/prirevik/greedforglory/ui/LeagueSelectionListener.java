/*
 * Toggles the user-info popup as leaderboard items are selected or deselected. Deselecting hides
 * it. Selecting opens it for that player, unless it is already showing that same player, in which
 * case it closes.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.math.Vector2;
import com.prirevik.greedforglory.message.KingdomInfo2;
import com.prirevik.greedforglory.ui2.LeaderboardListItem;

class LeagueSelectionListener implements ValueChangeListener<LeaderboardListItem> {
    final GloryLeagueScreen screen;

    LeagueSelectionListener(GloryLeagueScreen screen) {
        this.screen = screen;
    }


    @Override
    public void onValueChanged(LeaderboardListItem item, boolean deselected) {
        if (deselected) {
            this.screen.infoPopup.setVisible(false);
        } else {
            KingdomInfo2 kingdom = item.getKingdom();
            if (!this.screen.infoPopup.isVisible() || this.screen.infoPopup.getTargetId() != kingdom.id.longValue()) {
                this.screen.infoPopup.setVisible(true);
                Vector2 vector = item.getNamePosition();
                this.screen.infoPopup.showUnit(kingdom.id, kingdom.kingdomId.longValue(), kingdom.appearance, kingdom.flag, kingdom.glory.intValue());
                // Size is re-read from the preferred size after showUnit has filled in the new
                // player's data.
                this.screen.infoPopup.setWidth(this.screen.infoPopup.getPrefWidth());
                this.screen.infoPopup.setHeight(this.screen.infoPopup.getPrefHeight());
                // The popup sits at the name's x with its vertical centre on the name: a name at y
                // 300 and a popup 80 high gives y 260.
                this.screen.infoPopup.setPosition(vector.x, vector.y - this.screen.infoPopup.getHeight() / 2.0f);
                this.screen.infoPopup.setVisible(true);
            } else {
                this.screen.infoPopup.setVisible(false);
            }
        }
    }
}
