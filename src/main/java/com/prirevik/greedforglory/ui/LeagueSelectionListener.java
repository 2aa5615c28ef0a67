package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.math.Vector2;
import com.prirevik.greedforglory.message.KingdomInfo2;
import com.prirevik.greedforglory.ui2.LeaderboardListItem;

/**
 * Toggles the info popup for a list item. Selecting the same visible user again hides it.
 */
class LeagueSelectionListener implements ValueChangeListener<LeaderboardListItem> {
    final GloryLeagueScreen panel;

    LeagueSelectionListener(GloryLeagueScreen panel) {
        this.panel = panel;
    }


    @Override
    public void onValueChanged(LeaderboardListItem item, boolean deselected) {
        if (deselected) {
            this.panel.infoPopup.setVisible(false);
        } else {
            KingdomInfo2 kingdom = item.getKingdom();
            if (!this.panel.infoPopup.isVisible() || this.panel.infoPopup.getTargetId() != kingdom.id.longValue()) {
                this.panel.infoPopup.setVisible(true);
                Vector2 vector = item.getNamePosition();
                this.panel.infoPopup.showUnit(kingdom.id, kingdom.kingdomId.longValue(), kingdom.appearance, kingdom.flag, kingdom.glory.intValue());
                this.panel.infoPopup.setWidth(this.panel.infoPopup.getPrefWidth());
                this.panel.infoPopup.setHeight(this.panel.infoPopup.getPrefHeight());
                // The popup is vertically centred on the item's popup point, which is why it is
                // sized before being positioned.
                this.panel.infoPopup.setPosition(vector.x, vector.y - this.panel.infoPopup.getHeight() / 2.0f);
                this.panel.infoPopup.setVisible(true);
            } else {
                this.panel.infoPopup.setVisible(false);
            }
        }
    }
}
