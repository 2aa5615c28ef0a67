/*
 * Tabbed screen that compares the two kingdoms of a war. The constructor requests the war summary,
 * and buildTabs shows a loading label. showSummary then removes that label and decides which
 * kingdom goes on the left. It builds a header with flags and names, two recycling member lists
 * with a stats column between them, and a shared member popup. The member adapters, scroll panes,
 * tap listeners and action handler all reach back into this screen's leftTeam, rightTeam and
 * kingdomPopup, so that state is shared across those helper classes.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.GetWarSummaryMessage;
import com.prirevik.greedforglory.message.KingdomWarSummary;
import com.prirevik.greedforglory.message.PlayerWarSummary;
import com.prirevik.greedforglory.message.WarSummary;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui2.KingdomFlag;
import com.prirevik.greedforglory.ui2.KingdomListRow;
import com.prirevik.greedforglory.ui2.MemberActionHandler;
import com.prirevik.greedforglory.ui2.UserInfoPopup;
import com.prirevik.greedforglory.ui2.DrawableFactory;

public class WarSummaryScreen2 extends TabbedScreen {
    private Table loadingTable;
    /**
     * Null until showSummary runs; while they are null, the member adapters report zero items.
     */
    KingdomWarSummary leftTeam;
    KingdomWarSummary rightTeam;
    private Table popupHolder = new Table();
    /**
     * Created in showSummary after both lists are built. The tap listeners, scroll panes and
     * action handler all show, hide or move this one instance.
     */
    UserInfoPopup kingdomPopup;
    /**
     * The handler and both tap listeners are built during field initialization and hold this
     * screen, so they can be handed to the popup and to the rows later.
     */
    private MemberActionHandler popupHandler = new WarSummaryActionHandler(this);
    ValueChangeListener<KingdomListRow> leftTapListener = new LeftTeamTapListener(this);
    ValueChangeListener<KingdomListRow> rightTapListener = new RightTeamTapListener(this);

    public WarSummaryScreen2(MainGame game, long warId, long targetId, MenuTab ... tabs) {
        super(game, "warSummary", warId, targetId);
        this.tabs = tabs;
        // Always opens on the first tab, unlike the replays screen, which searches for its tab.
        this.selectedTab = 0;
        GetWarSummaryMessage request = new GetWarSummaryMessage();
        request.warID = warId;
        game.getNetwork().send(request);
    }

    @Override
    protected void buildTabs() {
        super.buildTabs();
        this.loadingTable = new Table().pad(UiUtils.scale(20.0F), UiUtils.scale(20.0F), 0.0F, UiUtils.scale(20.0F));
        Label.LabelStyle style = new Label.LabelStyle(this.skin.getFont("myriad-30"), this.skin.getColor("info-dark-brown"));
        this.loadingTable.add(new Label(Localizer.getGenericString("LOADING"), style));
        // Added directly to the background stack so that showSummary can detach it with remove().
        this.backgroundStack.add(this.loadingTable);
    }

    public void showSummary(WarSummary summary) {
        // Requires buildTabs to have run, because it removes the loading table created there.
        this.loadingTable.remove();
        // By default the attacker goes on the left. The checks below put the viewer's kingdom on
        // the left, or else the defender when its id equals targetId.
        this.leftTeam = summary.attacker;
        this.rightTeam = summary.defender;
        if(summary.attacker.kingdomId.longValue() == this.game.getCityState().getKingdomId()) {
            this.leftTeam = summary.attacker;
            this.rightTeam = summary.defender;
        } else if(summary.defender.kingdomId.longValue() == this.game.getCityState().getKingdomId()) {
            this.leftTeam = summary.defender;
            this.rightTeam = summary.attacker;
        } else if(summary.defender.kingdomId.longValue() == this.targetId) {
            this.leftTeam = summary.defender;
            this.rightTeam = summary.attacker;
        } else if(summary.defender.kingdomId.longValue() == this.targetId) {
            this.leftTeam = summary.attacker;
            this.rightTeam = summary.defender;
        }

        this.setBadgeCount(summary.badgeCount.intValue());
        Label.LabelStyle shadowStyle = new Label.LabelStyle(this.skin.getFont("pb-shadow-30"), this.skin.getColor("white"));
        Label.LabelStyle plainStyle = new Label.LabelStyle(this.skin.getFont("myriad-30"), this.skin.getColor("white"));
        Stack headerStack = new Stack();
        Table bannerTable = new Table();
        // The banner image stretches to the full header width and sits behind the flag and name
        // row, which is stacked over it.
        Image bannerImage = new Image(DrawableFactory.loadDrawable(this.skin, "war/war_summary_top"));
        bannerImage.setScaling(Scaling.stretch);
        bannerTable.add(bannerImage).expandX().fillX();
        Stack versusStack = new Stack();
        Image shieldImage = new Image(this.skin.getDrawable("war/war_icon_shield"));
        shieldImage.setScaling(Scaling.fit);
        Label versusLabel = new Label(Localizer.getGenericString("VS"), shadowStyle);
        versusLabel.setAlignment(Align.center, Align.center);
        versusStack.add(shieldImage);
        versusStack.add(versusLabel);
        Label leftNameLabel = new Label(this.leftTeam.name, plainStyle);
        leftNameLabel.setAlignment(Align.center, Align.center);
        Label rightNameLabel = new Label(this.rightTeam.name, plainStyle);
        rightNameLabel.setAlignment(Align.center, Align.center);
        KingdomFlag leftFlag = new KingdomFlag(this.skin, this.leftTeam.flag, false);
        KingdomFlag rightFlag = new KingdomFlag(this.skin, this.rightTeam.flag, false);
        Table headerRow = new Table();
        // The negative top padding lets each flag rise 10 scaled units above the top edge of the
        // row.
        headerRow.add(leftFlag).padLeft(UiUtils.scale(10.0F)).padTop(UiUtils.scale(-10.0F));
        headerRow.add(leftNameLabel).padTop(UiUtils.scale(5.0F)).padBottom(UiUtils.scale(5.0F)).expandX();
        headerRow.add(versusStack);
        headerRow.add(rightNameLabel).padTop(UiUtils.scale(5.0F)).padBottom(UiUtils.scale(5.0F)).expandX();
        headerRow.add(rightFlag).padRight(UiUtils.scale(10.0F)).padTop(UiUtils.scale(-10.0F));
        headerStack.add(bannerTable);
        headerStack.add(headerRow);
        Table contentTable = new Table();
        Table headerTable = new Table();
        headerTable.add(headerStack).padRight(UiUtils.scale(10.0F)).padLeft(UiUtils.scale(10.0F)).padTop(UiUtils.scale(10.0F)).expand().fillX().top();
        // An empty spacer row, the header's preferred height less 10 scaled units, pushes the
        // lists below the header; a preferred height of 120 gives a spacer of 110. The header
        // table is added to the stack after the content table, so it draws on top.
        contentTable.add().height(headerTable.getPrefHeight() - UiUtils.scale(10.0F));
        contentTable.row();
        this.backgroundStack.add(contentTable);
        this.backgroundStack.add(headerTable);
        LeftMembersAdapter leftMembersAdapter = new LeftMembersAdapter(this);
        // Left list, padded 20 on its outer side and 10 toward the stats column.
        contentTable.add(new LeftMembersScrollPane(this, leftMembersAdapter)).pad(0.0F, UiUtils.scale(20.0F), UiUtils.scale(5.0F), UiUtils.scale(10.0F)).expand().fill().left();
        Stack statsStack = new Stack();
        Image statsBackground = new Image(this.skin.getDrawable("war/war_summary_bottom"));
        Table statsTable = new Table();
        Label leftHeartsLabel = new Label(String.valueOf(this.leftTeam.hearts), shadowStyle);
        Image heartsImage = new Image(this.skin.getDrawable("war/war_icon_hearts"));
        Label rightHeartsLabel = new Label(String.valueOf(this.rightTeam.hearts), shadowStyle);
        statsTable.add(leftHeartsLabel).padTop(UiUtils.scale(5.0F)).expand();
        // Each middle icon is pulled left by half its own width; for example, a 40-wide icon gets
        // padLeft -20.
        statsTable.add(heartsImage).padTop(UiUtils.scale(5.0F)).expandY().padLeft(heartsImage.getPrefWidth() / -2.0F);
        statsTable.add(rightHeartsLabel).padTop(UiUtils.scale(5.0F)).expand();
        statsTable.row();
        int leftOnline = 0;
        int rightOnline = 0;

        // A last-active value of -1 marks a member who is online
        for(PlayerWarSummary member : this.leftTeam.members) {
            // For example, last-active values of -1, 300 and -1 give an online count of 2.
            leftOnline = member.lastActive.longValue() == -1L?leftOnline + 1:leftOnline;
        }

        for(PlayerWarSummary member : this.rightTeam.members) {
            rightOnline = member.lastActive.longValue() == -1L?rightOnline + 1:rightOnline;
        }

        Label leftOnlineLabel = new Label(String.valueOf(leftOnline), shadowStyle);
        Image onlineImage = new Image(this.skin.getDrawable("kingdom/icon_online"));
        Label rightOnlineLabel = new Label(String.valueOf(rightOnline), shadowStyle);
        statsTable.add(leftOnlineLabel).expand();
        statsTable.add(onlineImage).expandY().padLeft(onlineImage.getPrefWidth() / -2.0F);
        statsTable.add(rightOnlineLabel).expand();
        statsTable.row();
        // Shown as participants over member count, for example 8/12.
        Label leftMembersLabel = new Label(this.leftTeam.participants + "/" + this.leftTeam.memberCount, shadowStyle);
        Image membersImage = new Image(this.skin.getDrawable("war/war_icon_members"));
        Label rightMembersLabel = new Label(this.rightTeam.participants + "/" + this.rightTeam.memberCount, shadowStyle);
        statsTable.add(leftMembersLabel).expand();
        statsTable.add(membersImage).expandY().padLeft(membersImage.getPrefWidth() / -2.0F);
        statsTable.add(rightMembersLabel).expand();
        statsTable.row();
        Label leftScoreLabel = new Label(String.valueOf(this.leftTeam.warScore), shadowStyle);
        Image warImage = new Image(this.skin.getDrawable("war/war_icon"));
        Label rightScoreLabel = new Label(String.valueOf(this.rightTeam.warScore), shadowStyle);
        statsTable.add(leftScoreLabel).expand().padBottom(UiUtils.scale(5.0F));
        statsTable.add(warImage).expandY().padBottom(UiUtils.scale(5.0F)).padLeft(warImage.getPrefWidth() / -2.0F);
        statsTable.add(rightScoreLabel).expand().padBottom(UiUtils.scale(5.0F));
        statsStack.add(statsBackground);
        statsStack.add(statsTable);
        contentTable.add(statsStack).expandY().top();
        RightMembersAdapter rightMembersAdapter = new RightMembersAdapter(this);
        // The right list mirrors the left, with the wider padding on its outer right side.
        contentTable.add(new RightMembersScrollPane(this, rightMembersAdapter)).pad(0.0F, UiUtils.scale(10.0F), UiUtils.scale(5.0F), UiUtils.scale(20.0F)).expand().fill().right();
        // The popup holder is added to the root stack after the background content, so the popup
        // can draw over both lists.
        this.rootStack.add(this.popupHolder);
        this.kingdomPopup = new UserInfoPopup(this.game, this.skin, this.popupHandler);
        this.kingdomPopup.setVisible(false);
        this.popupHolder.addActor(this.kingdomPopup);
        // Sized to its preferred size once here; the tap listeners resize it again after filling
        // it for a member.
        this.kingdomPopup.setWidth(this.kingdomPopup.getPrefWidth());
        this.kingdomPopup.setHeight(this.kingdomPopup.getPrefHeight());
        this.kingdomPopup.invalidate();
    }
}
