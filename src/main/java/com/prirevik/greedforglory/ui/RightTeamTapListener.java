package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.math.Vector2;
import com.prirevik.greedforglory.message.PlayerWarSummary;
import com.prirevik.greedforglory.ui2.KingdomListRow;

/**
 * Same as LeftTeamTapListener, but for right-team rows.
 */
class RightTeamTapListener implements ValueChangeListener<KingdomListRow> {
    final WarSummaryScreen2 summary;

    RightTeamTapListener(WarSummaryScreen2 summary) {
        this.summary = summary;
    }

    @Override
    public void onValueChanged(KingdomListRow row, boolean cancelled) {
        if(cancelled) {
            this.summary.kingdomPopup.setVisible(false);
        } else {
            PlayerWarSummary member = row.getKingdom();
            if(this.summary.kingdomPopup.isVisible() && this.summary.kingdomPopup.getTargetId() == member.userId.longValue()) {
                this.summary.kingdomPopup.setVisible(false);
            } else {
                this.summary.kingdomPopup.setVisible(true);
                Vector2 anchor = row.getAnchorPosition();
                // The popup uses the right team's kingdom id.
                this.summary.kingdomPopup.showKingdomMember(member.userId.longValue(), this.summary.rightTeam.kingdomId.longValue(), null, row.getBadge(), row.getBadgeInfo(), member.role.intValue(), false);
                // The popup is sized again after showKingdomMember, because its content, and so
                // its preferred size, may have changed.
                this.summary.kingdomPopup.setWidth(this.summary.kingdomPopup.getPrefWidth());
                this.summary.kingdomPopup.setHeight(this.summary.kingdomPopup.getPrefHeight());
                // Centers the popup vertically on the row's anchor point. For example, anchor y
                // 300 with height 200 puts the bottom at 200.
                this.summary.kingdomPopup.setPosition(anchor.x, anchor.y - this.summary.kingdomPopup.getHeight() / 2.0F);
                this.summary.kingdomPopup.setVisible(true);
            }
        }

    }
}
