/*
 * Feeds the kingdom scroll pane from the response stored on KingdomViewPopup. When warEndTime is
 * nonzero, row 0 is the shared war banner and every other row is a member shifted down by one.
 * Otherwise rows map straight to members. New member rows get the view's tap listener, and
 * recycled rows are refreshed field by field, including the kicked marker and the fallback name.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.common.scroll.RecyclingAdapter;
import com.prirevik.greedforglory.game.actions.LeagueRewards;
import com.prirevik.greedforglory.message.KingdomInfo2;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui2.KingdomListItem;

class MemberListAdapter extends RecyclingAdapter {
    final KingdomViewPopup           kingdomView;

    MemberListAdapter(KingdomViewPopup view) {
        this.kingdomView = view;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    // while a war is set, row 0 holds the war banner
    @Override
    public int getViewType(int index) {
        return this.kingdomView.kingdom != null && this.kingdomView.kingdom.info.warEndTime.longValue() != 0L && index == 0 ? 1 : 0;
    }

    private int getDataIndex(int index) {
        // With a banner and 5 members, rows 1 to 5 map to members 0 to 4. Without a banner, row 3
        // is member 3.
        return index > 0 && this.kingdomView.kingdom != null && this.kingdomView.kingdom.info.warEndTime.longValue() != 0L ? index - 1 : index;
    }

    @Override
    public WidgetGroup updateWidget(int index, WidgetGroup recycled) {
        Object widget;
        if (this.getViewType(index) == 1) {
            // Returns the same warStack every time and ignores the recycled widget.
            widget = this.kingdomView.warStack;
        } else {
            index = this.getDataIndex(index);
            KingdomInfo2 member = this.kingdomView.kingdom.members.get(index);
            if (recycled == null) {
                boolean isSelf = member.id.longValue() == this.kingdomView.game.getCityState().getUserId();
                // The rank shown is the member's 1-based position. The builder receiver id is
                // passed only while the builder free time is still in the future in server time;
                // otherwise 0 is passed.
                KingdomListItem newItem = new KingdomListItem(this.kingdomView.skin, this.kingdomView.kingdom.info, member, index + 1, isSelf, this.kingdomView.game.getMainScreen().world.getBuilderFreeTime() > ServerClock.toServerTime(System.currentTimeMillis()) ? this.kingdomView.game.getMainScreen().world.getBuilderReceiverId() : 0L);
                newItem.setListener(this.kingdomView.memberTapListener);
                widget = newItem;
            } else {
                // The cast assumes any recycled widget is a member row.
                KingdomListItem item = (KingdomListItem)recycled;
                item.setGlory(member.glory.intValue());
                item.setRank(member.rank.intValue());
                item.setInfo(member);
                item.setTroops(member.troopsDonated.intValue(), member.troopsReceived.intValue());
                item.setRole(member.role);
                item.setOnline(member.online);
                item.setSection(this.kingdomView.memberModel.getSelectedTab());
                // The diamond reward depends on the castle, the kingdom level and the member's
                // 1-based position.
                item.setDiamonds(LeagueRewards.calculateLeagueReward(this.kingdomView.kingdom.info.castle, this.kingdomView.kingdom.info.level.intValue(), index + 1));
                item.setMorale(member.morale);
                item.setShieldTime(member.shieldTime.longValue());
                item.setRunes(member.runes.intValue());
                item.setQuestPoints(member.questPoints);
                // Null, empty or single-space names are replaced in the member object itself, so
                // the fallback name stays for later binds.
                if (member.name == null || member.name.length() == 0 || member.name.equals(" ")) {
                    member.name = Localizer.getGenericString("NO_NAME");
                }

                // Kicked rows get a suffix and level -2000, and are never shown as selected.
                if (this.kingdomView.kickedIds.contains(member.id)) {
                    item.setDisplayName(member.name + " - " + Localizer.getGenericString("KICKED"));
                    item.setLevelAndSelected(-2000, false);
                } else {
                    item.setDisplayName(member.name);
                    // The viewer's own row is the one shown as selected.
                    item.setLevelAndSelected(index + 1, member.id.longValue() == this.kingdomView.game.getCityState().getUserId());
                }
                widget = item;
            }
        }

        return (WidgetGroup)widget;
    }

    @Override
    public int getItemSpacing(int index) {
        return (int)UiUtils.scale(5.0F);
    }

    @Override
    public int getItemCount() {
        // Returns the member count plus one banner row while warEndTime is nonzero. It returns 0
        // when no response is stored, which shows the loading widget.
        return this.kingdomView.kingdom == null ? 0 : (this.kingdomView.kingdom.info.warEndTime.longValue() != 0L ? this.kingdomView.kingdom.members.size() + 1 : this.kingdomView.kingdom.members.size());
    }
}
