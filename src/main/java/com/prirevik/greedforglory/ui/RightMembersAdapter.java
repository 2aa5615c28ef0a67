package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.common.scroll.RecyclingAdapter;
import com.prirevik.greedforglory.message.PlayerWarSummary;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui2.KingdomListRow;

/**
 * Fills the right member list from summary.rightTeam. The rank shown is index + 1.
 */
class RightMembersAdapter extends RecyclingAdapter {
    final WarSummaryScreen2 summary;

    RightMembersAdapter(WarSummaryScreen2 summary) {
        this.summary = summary;
    }

    @Override
    public WidgetGroup updateWidget(int index, WidgetGroup group) {
        PlayerWarSummary member = this.summary.rightTeam.members.get(index);
        KingdomListRow row;
        if(group == null) {
            // The final true means right side.
            row = new KingdomListRow(this.summary.skin, member, index + 1, member.userId.longValue() == this.summary.game.getCityState().getUserId(), this.summary.rightTeam, true);
            // The listener is attached only when the row is created, and recycled rows keep it.
            row.setListener(this.summary.rightTapListener);
        } else {
            row = (KingdomListRow)group;
            row.setLevelRange(member.minLevel.intValue(), member.maxLevel.intValue());
            row.setKingdom(member);
            row.setName(member.name);
            row.setRank(index + 1);
            row.setBadge(member.badge);
            row.setState(index + 1, member.userId.longValue() == this.summary.game.getCityState().getUserId());
        }

        return row;
    }

    @Override
    public int getItemSpacing(int index) {
        return (int)UiUtils.scale(5.0F);
    }

    @Override
    public int getItemCount() {
        // Reports 0 before showSummary sets rightTeam, so the pane never indexes a null team.
        return this.summary.rightTeam == null?0:this.summary.rightTeam.members.size();
    }
}
