/*
 * Builds a kingdom page from two stacked tables: a banner with emblem, stats, rank medal,
 * description, join and options buttons, and a bottom panel of action and stat-tab buttons that
 * the banner covers until OptionsToggleListener slides it up. setKingdom stores the response's
 * KingdomInfo and refresh copies it into the labels and decides which buttons show, so refresh
 * needs a kingdom set first. The listener and callback classes in this package read the
 * package-private fields and call the popup and switchKingdom methods, which open a ConfirmPopup
 * on the game stage or change screens.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.esotericsoftware.tablelayout.Cell;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.actions.LeagueRewards;
import com.prirevik.greedforglory.game.actions.RankUtils;
import com.prirevik.greedforglory.message.KingdomInfo;
import com.prirevik.greedforglory.message.ListKingdomMembersResponse;
import com.prirevik.greedforglory.ui.UnlockKingdomScreen;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

import java.text.DecimalFormat;

public class KingdomView extends WidgetGroup {
	
	/**
	 * Static, so all views share it for required glory and wonder level; a no-argument
	 * DecimalFormat takes the default locale's pattern, so grouping separators follow that locale.
	 */
	private static final DecimalFormat numberFormat = new DecimalFormat();

    /**
     * Package-private so the listener and callback classes here can reach the banner, panel, skin,
     * game and current kingdom.
     */
    Table banner;
    Table bottomPanel;
    FallbackSkin skin;
    MainGame game;
    KingdomInfo kingdom;
    
    /**
     * Flipped only by OptionsToggleListener; true while the banner is raised and the bottom panel
     * takes touches.
     */
    boolean optionsOpen = false;
    
    Button optionsButton;
    private TextButton joinButton;
    private TextButton editButton;
    private TextButton leaveButton;
    private TextButton surrenderButton;
    private TextButton claimButton;
    private TextButton kingdomStatsButton;
    private TextButton prizeStatsButton;
    private TextButton runeStatsButton;
    private TextButton questStatsButton;
    private TextButton warStatsButton;
    private ButtonGroup statButtons;
    private UnitIcon emblem;
    private Label titleLabel;
    private Label membersLabel;
    private Label typeLabel;
    private Label reqGloryLabel;
    private Label recordLabel;
    private Label wonderLevelLabel;
    private Label rankLabel;
    private Label descriptionLabel;
    private Table infoTable;
    private Image rankIcon;
    private Table leftButtons;
    private Table rightButtons;
    /**
     * Holds warStatsButton's cell so refresh can make the table ignore it when the kingdom is not
     * the player's own at war.
     */
    private Cell<?> statsCell;
    

    public KingdomView(FallbackSkin skin, MainGame game) {
        this.skin = skin;
        this.game = game;
        
        // Zeroing the top and bottom heights removes the vertical padding a Table takes from its
        // background, so the banner's height comes from its content alone.
        Drawable bgDrawable = skin.getDrawable("kingdom/kingdom_banner_brown");
        bgDrawable.setTopHeight(0);
        bgDrawable.setBottomHeight(0);
        banner = new Table();
        banner.setBackground(bgDrawable);
        
        bottomPanel = new Table();
        bottomPanel.setBackground(skin.getDrawable("war/war_graybg"));
        // Pads the panel 8 units vertically and a scaled 10 units horizontally around its buttons.
        bottomPanel.getBackground().setTopHeight(8);
        bottomPanel.getBackground().setBottomHeight(8);
        bottomPanel.getBackground().setLeftWidth(UiUtils.scale(10));
        bottomPanel.getBackground().setRightWidth(UiUtils.scale(10));
        
        optionsButton = new Button(
                skin.getDrawable("kingdom/button_kingdom_options_open"),
                skin.getDrawable("kingdom/button_kingdom_options_open_down")
        );
        optionsButton.addListener(new OptionsToggleListener(this));
        
        LabelStyle titleStyle = new LabelStyle(skin.getFont("myriad-30"), skin.getColor("chat-tan"));
        LabelStyle valueStyle = new LabelStyle(skin.getFont("myriad-20"), skin.getColor("chat-tan"));
        LabelStyle labelStyle = new LabelStyle(skin.getFont("myriad-20"), skin.getColor("beige"));
        
        TextButtonStyle primaryButtonStyle = new TextButtonStyle(
                skin.getDrawable("kingdom/kingdom_banner_button"), 
                skin.getDrawable("kingdom/kingdom_banner_button_down"),
                null,
                skin.getFont("pb-shadow-30")
        );
        primaryButtonStyle.fontColor = skin.getColor("white");
        // Drawn when a primary button is disabled.
        primaryButtonStyle.disabled = skin.getDrawable("kingdom/kingdom_banner_button_disabled");
        // The down drawable is also passed as the checked drawable, so the selected stat tab stays
        // drawn pressed.
        TextButtonStyle secondaryButtonStyle = new TextButtonStyle(
                skin.getDrawable("kingdom/button_silver"),
                skin.getDrawable("kingdom/button_silver_down"),
                skin.getDrawable("kingdom/button_silver_down"),
                skin.getFont("pb-shadow-24")
        );
        secondaryButtonStyle.fontColor = skin.getColor("white");
        
        joinButton = new TextButton(Localizer.getGenericString("KINGDOM_VIEW_JOIN"), primaryButtonStyle);
        joinButton.addListener(new SwitchKingdomListener(this));
        editButton = new TextButton(Localizer.getGenericString("KINGDOM_VIEW_EDIT"), primaryButtonStyle);
        editButton.addListener(new EditKingdomListener(this));
        leaveButton = new TextButton(Localizer.getGenericString("KINGDOM_VIEW_LEAVE"), primaryButtonStyle);
        leaveButton.addListener(new LeaveKingdomListener(this));
        
        surrenderButton = new TextButton(Localizer.getGenericString("KINGDOM_VIEW_SURRENDER"), primaryButtonStyle);
        // Stays hidden until refresh finds the player's own kingdom at war and a ruling rank.
        surrenderButton.setVisible(false);
        surrenderButton.addListener(new SurrenderWarListener(this));
        claimButton = new TextButton(Localizer.getGenericString("KINGDOM_VIEW_CLAIM"), primaryButtonStyle);
        claimButton.addListener(new ClaimKingdomListener(this));
        
        kingdomStatsButton = new TextButton(Localizer.getGenericString("KINGDOM_VIEW_KINGDOM_STATS"), secondaryButtonStyle);
        prizeStatsButton =    new TextButton(Localizer.getGenericString("KINGDOM_VIEW_PRIZE_STATS"), secondaryButtonStyle);
        runeStatsButton =    new TextButton(Localizer.getGenericString("KINGDOM_VIEW_RUNE_STATS"), secondaryButtonStyle);
        questStatsButton =    new TextButton(Localizer.getGenericString("KINGDOM_VIEW_QUEST_STATS"), secondaryButtonStyle);
        warStatsButton =    new TextButton(Localizer.getGenericString("KINGDOM_VIEW_WAR_STATS"), secondaryButtonStyle);
        // A libgdx ButtonGroup lets only one button be checked by default, so the five stat
        // buttons behave as tabs; checking kingdomStatsButton makes REGULAR the starting tab.
        statButtons = new ButtonGroup(kingdomStatsButton, prizeStatsButton, warStatsButton, runeStatsButton, questStatsButton);
        kingdomStatsButton.setChecked(true);
        
        // All value labels start empty and are filled by refresh.
        emblem = new UnitIcon(skin, null, false);
        titleLabel = new Label ("", titleStyle);
        membersLabel = new Label ("", valueStyle);
        typeLabel = new Label ("", valueStyle);
        reqGloryLabel = new Label ("", valueStyle);
        recordLabel = new Label ("", valueStyle);
        wonderLevelLabel = new Label ("", valueStyle);
        rankLabel = new Label ("", titleStyle);
        descriptionLabel = new Label ("", valueStyle);
        // Wrapping lets layout set the description's width so long text breaks into lines.
        descriptionLabel.setWrap(true);
        descriptionLabel.setAlignment(Align.center, Align.center);
        
        // Alternates full-width divider images with label and value rows for members, record,
        // type, required glory and wonder level.
        infoTable = new Table();
        
        infoTable.add(titleLabel).colspan(2).expandX().left();
        infoTable.row();
        
        infoTable.add(new Image(skin.getDrawable("kingdom/kingdom_banner_divider"))).colspan(2).fillX();
        infoTable.row();
        infoTable.add(new Label (Localizer.getGenericString("KINGDOM_VIEW_MEMBERS"), labelStyle)).left();
        infoTable.add(membersLabel).expandX().right();
        infoTable.row();
        
        infoTable.add(new Image(skin.getDrawable("kingdom/kingdom_banner_divider"))).colspan(2).fillX();
        infoTable.row();
        infoTable.add(new Label(Localizer.getGenericString("KINGDOM_STAT_RECORD"), labelStyle) ).left();
        infoTable.add(recordLabel).expandX().right();
        infoTable.row();
        
        infoTable.add(new Image(skin.getDrawable("kingdom/kingdom_banner_divider"))).colspan(2).fillX();
        infoTable.row();
        infoTable.add(new Label (Localizer.getGenericString("KINGDOM_VIEW_TYPE"), labelStyle)).left();
        infoTable.add(typeLabel).expandX().right();
        infoTable.row();
        
        infoTable.add(new Image(skin.getDrawable("kingdom/kingdom_banner_divider"))).colspan(2).fillX();
        infoTable.row();
        infoTable.add(new Label (Localizer.getGenericString("KINGDOM_VIEW_REQ_GLORY"), labelStyle)).left();
        infoTable.add(reqGloryLabel).expandX().right();
        infoTable.row();
        
        infoTable.add(new Image(skin.getDrawable("kingdom/kingdom_banner_divider"))).colspan(2).fillX();
        infoTable.row();
        infoTable.add(new Label(Localizer.getGenericString("KINGDOM_VIEW_WONDER_LEVEL"), labelStyle)).left();
        infoTable.add(wonderLevelLabel).expandX().right();
        
        
        // Overlays the rank text at the bottom right of the league medal image.
        Stack rankStack = new Stack();
        rankIcon = new Image();
        // Fit scaling keeps the medal's aspect ratio inside its cell.
        rankIcon.setScaling(Scaling.fit);
        rankStack.add(rankIcon);
        Table rankTable = new Table();
        rankTable.add(rankLabel).pad(UiUtils.scale(3)).expand().bottom().right();
        rankStack.add(rankTable);
        
        banner.add(emblem);
        banner.add(infoTable).padLeft(UiUtils.scale(5)).padTop(UiUtils.scale(5)).padBottom(UiUtils.scale(10)).padRight(UiUtils.scale(5));
        banner.add(rankStack);
        banner.add(descriptionLabel).expandX();
        // Matching the options button's preferred height keeps both buttons level.
        banner.add(joinButton).height(optionsButton.getPrefHeight()).padRight(UiUtils.scale(5));
        banner.add(optionsButton);
        
        leftButtons = new Table().padTop(UiUtils.scale(5));
        // uniformX with fillX gives both columns the same width.
        leftButtons.defaults().uniformX().fillX().pad(UiUtils.scale(4));
        leftButtons.add(editButton);
        leftButtons.add(leaveButton);
        leftButtons.row();
        leftButtons.add(claimButton);
        leftButtons.add(surrenderButton);
        
        rightButtons = new Table().padTop(UiUtils.scale(5));
        rightButtons.defaults().pad(UiUtils.scale(2)).uniformX().fillX();
        rightButtons.add(kingdomStatsButton);
        rightButtons.add(prizeStatsButton);
        rightButtons.add(runeStatsButton);
        rightButtons.add(questStatsButton);
        rightButtons.row();
        // The empty cell places the war button under the second column.
        rightButtons.add();
        statsCell = rightButtons.add(warStatsButton);
        
        bottomPanel.debug();
        // Both tables expand; the action buttons hug the left edge and the stat tabs the right.
        bottomPanel.add(leftButtons).expand().fillY().left();
        bottomPanel.add(rightButtons).expand().fillY().right();
        // Starts untouchable because the banner covers the panel until the options open.
        bottomPanel.setTouchable(Touchable.disabled);
        
        // The banner is added last so it draws above the panel it covers.
        addActor(bottomPanel);
        addActor(banner);
        
        
    }
    
    @Override
    public void layout(){
        banner.setSize(getWidth(), banner.getPrefHeight());
        bottomPanel.setSize(getWidth(), bottomPanel.getPrefHeight());
        
        // The description gets most of the width the other banner parts leave free
        Cell<?> descriptionCell = banner.getCell(descriptionLabel);
        // Example: width 1000 with emblem 100, info 300, medal 80, options 60 and join 100 leaves
        // 360, so the description gets 288.
        descriptionCell.width((getWidth() - emblem.getPrefWidth() 
                                - infoTable.getPrefWidth() 
                                - rankIcon.getPrefWidth() 
                                - optionsButton.getPrefWidth()
                                - joinButton.getPrefWidth())
                        * .8f);
        // Invalidating and validating here applies the new cell width before positions are set.
        banner.invalidate();
        banner.validate();
        bottomPanel.invalidate();
        bottomPanel.validate();
        
        // getPrefHeight minus the banner height equals banner.getY(), so layout keeps the banner
        // where the options move action has put it instead of snapping it back.
        banner.setPosition(0,getPrefHeight() - banner.getPrefHeight());
        bottomPanel.setPosition(0,0);
    }
    
    @Override
    public float getPrefWidth(){
        // Reports no preferred width, so the width comes from the parent's layout.
        return 0;
    }
    
    @Override
    public float getPrefHeight(){
        // Height follows the banner's y: at 0 only the banner counts, and while raised the
        // revealed panel below also gets room.
        return banner.getPrefHeight() + banner.getY();
    }
    
    /**
     * Only the response's info field is kept; refresh then redraws everything from it.
     */
    public void setKingdom(ListKingdomMembersResponse response){
        this.kingdom = response.info;
        refresh();
    }


    public void refresh() {
        // True only for a positive warId on the player's own kingdom; longValue compares the
        // numbers rather than boxed Long objects.
        boolean inMyWar = kingdom.warId > 0 && kingdom.id.longValue() == game.getCityState().getKingdomId();
        // An ignored cell takes no space, so hiding the war tab leaves no gap.
        statsCell.ignore(!inMyWar);
        warStatsButton.setVisible(inMyWar);
        
        emblem.setIcon(kingdom.emblem, false);
        titleLabel.setText(kingdom.name);
        // The member count is shown against a fixed 50.
        membersLabel.setText(kingdom.memberCount + "/50");
        // The string key ends with the policy enum constant's name.
        typeLabel.setText(Localizer.getGenericString("KINGDOM_POLICY_HEADER_"+kingdom.policy.name()));
        reqGloryLabel.setText(numberFormat.format(kingdom.requiredGlory));
        recordLabel.setText(kingdom.wins + "-" + kingdom.losses);
        descriptionLabel.setText(kingdom.description);
        wonderLevelLabel.setText(numberFormat.format(kingdom.wonderLevel));
        rankIcon.setDrawable(skin.getDrawable(LeagueMoveIndicator.getMedalPath(kingdom.league)));
        // A rank of zero or below shows the unranked string instead of a number.
        if ( kingdom.rank.intValue() > 0){
        	rankLabel.setText(Localizer.getFormattedString("RANK_FORMAT", new Object[]{kingdom.rank}));
        } else {
        	rankLabel.setText(Localizer.getGenericString("UNRANKED"));
        }
        
        // The boxed kingdom id is unboxed for these comparisons; the join button's banner cell is
        // never ignored, so its space stays reserved when it is hidden.
        long myLeagueId = game.getCityState().getKingdomId();
        // Show/hide join button
        joinButton.setVisible(myLeagueId != kingdom.id);
        // Show/hide edit button
        editButton.setVisible(myLeagueId == kingdom.id && RankUtils.isRoyal(game.getCityState().getKingdomRole()));
        // Each hidden left button's cell is ignored so the remaining buttons close ranks in the
        // two-by-two grid.
        leftButtons.getCell(editButton).ignore(!editButton.isVisible());
        // Show/hide leave button
        leaveButton.setVisible(myLeagueId == kingdom.id);
        leftButtons.getCell(leaveButton).ignore(!leaveButton.isVisible());
        // Show/hide claim button
        claimButton.setVisible(myLeagueId == kingdom.id && kingdom.claimable);
        leftButtons.getCell(claimButton).ignore(!claimButton.isVisible());
        // Show/hide surrender button
        surrenderButton.setVisible(kingdom.id == game.getCityState().getKingdomId() 
                && RankUtils.isRulingRank(game.getCityState().getKingdomRole())
                && kingdom.warId > 0);
        // Surrender needs the war-tab conditions plus a ruling rank.
        leftButtons.getCell(surrenderButton).ignore(!surrenderButton.isVisible());
    }
    
    

	public KingdomStatTab getSelectedTab() {
		// Compares the checked button by identity; any other result, warStatsButton or no checked
		// button, yields WAR.
		return statButtons.getChecked() == kingdomStatsButton 
				? KingdomStatTab.REGULAR
				: statButtons.getChecked() == prizeStatsButton 
				? KingdomStatTab.PRIZES 
				: statButtons.getChecked() == runeStatsButton 
				? KingdomStatTab.RUNES 
				: statButtons.getChecked() == questStatsButton 
				? KingdomStatTab.QUEST_POINTS 
				: KingdomStatTab.WAR;
	}

	/**
	 * Each popup method builds a ConfirmPopup from localized title and info keys, hands the popup
	 * to its callback so the callback can hide it after the answer, and shows it on the game
	 * stage.
	 */
	final void showLeavePopup() {
        ConfirmPopup popUp = new ConfirmPopup(game, Localizer.getGenericString("LEAVE_KINGDOM_TITLE"), this.skin, "popup_info",
                Localizer.getGenericString("LEAVE_KINGDOM_INFO"));
        popUp.setListener(new LeaveKingdomCallback(this, popUp));
        popUp.show(game.getStage());
    }
    
    final void showClaimPopup() {
        ConfirmPopup popUp = new ConfirmPopup(game, Localizer.getGenericString("CLAIM_KINGDOM_TITLE"), this.skin, "popup_info",
                Localizer.getGenericString("CLAIM_KINGDOM_INFO"));
        popUp.setListener(new ClaimKingdomCallback(this, popUp));
        popUp.show(game.getStage());
    }
    
    final void switchKingdom() {
        // The castle check runs first, so a player whose castle is missing or at level 0 goes to
        // UnlockKingdomScreen even when in no kingdom.
        PlayerState2 myCastle = LeagueRewards.findCastle(game.getMainScreen().getWorld());
        if (myCastle == null || myCastle.getLevel() == 0) {
            Screen current = game.getScreen();
            // The current screen is handed to UnlockKingdomScreen before it is covered, and the
            // method returns without any popup.
            game.pushScreen(new UnlockKingdomScreen(game, current), true);
            return;
        }
        
        if (game.getCityState().getKingdomId() == 0L) {
            // If user is not a member of a kingdom, then just join the new one.
            LeagueRewards.fireRewardEvent(this.kingdom.id.longValue());
            game.handleBackNavigation();
            return;
        }
        
        ConfirmPopup popUp = new ConfirmPopup(game, Localizer.getGenericString("SWITCH_KINGDOM_TITLE"), skin, "popup_info",
                Localizer.getGenericString("SWITCH_KINGDOM_INFO"));
        // Players already in a kingdom must confirm; on yes SwitchKingdomCallback makes the same
        // reward-event call and back navigation as the no-kingdom branch above.
        popUp.setListener(new SwitchKingdomCallback(this, popUp));
        popUp.show(game.getStage());
    }
    
    final void showSurrenderPopup() {
        ConfirmPopup popUp = new ConfirmPopup(game, Localizer.getGenericString("SURRENDER_WAR_TITLE"), this.skin, "popup_info",
                Localizer.getGenericString("SURRENDER_WAR_INFO"));
        // SurrenderConfirmCallback sends SurrenderWar only on yes and never calls refresh.
        popUp.setListener(new SurrenderConfirmCallback(this, popUp));
        popUp.show(game.getStage());
        
    }
}
