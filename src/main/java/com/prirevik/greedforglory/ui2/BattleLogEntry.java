/*
 * Shows a BattleRecord as a battle-log row from the defender's side of the record. buildWidgets
 * creates the stat labels and the result banner. buildLayout fills them from the record and nests
 * them into a header column, a battle-result column and a banner column, with dividers between the
 * columns. update rebinds the same widgets when the row is reused for another record. Campaign and
 * other records share one layout: a Stack holds both stat tables and the badge cell is ignored, so
 * switching kind only toggles visibility. update uses markerImage and the stat tables, which only
 * buildLayout creates, so it must run after buildLayout.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.message.BattleRecord;
import com.prirevik.greedforglory.terrain.UiUtils;

/**
 * UI element representing a {@link BattleRecord} on the BattleLog popup.
 */
public class BattleLogEntry extends AbstractPopupEntry
{

    /**
     * Shows record.trophyChange in a style picked by its sign.
     */
    protected Label ratingLabel;
    /**
     * Resource values formatted with numberFormat; trophyLabel carries campaignTrophies, not the
     * rating change.
     */
    protected Label goldLabel, gemLabel, xpLabel, trophyLabel;
    /**
     * Kept as fields so update can flip which of the two, stacked in one cell, is visible.
     */
    private Table primaryStatsTable, secondaryStatsTable;
    
    public BattleLogEntry(FallbackSkin skin, BattleRecord record, boolean isDefense, long playerId)
    {
        super(skin, record, isDefense, playerId);
    }
    
    @Override
    protected void loadResources()
    {
        super.loadResources();
        // Gives background a value early; buildLayout replaces it with a new Image chosen by
        // record.campaign.
        background = new Image(backgroundDrawable);
    }
    
    @Override
    protected void buildWidgets()
    {
        super.buildWidgets();
    
        // Labels start empty; buildLayout and update fill their text, so both need this method to
        // have run first.
        ratingLabel = new Label("", positiveStyle);
        goldLabel = new Label("", resourceStyle);
        gemLabel = new Label("", resourceStyle);
        xpLabel = new Label("", resourceStyle);
        trophyLabel = new Label("", resourceStyle);
        
        // The second argument is true here and false in the revenge entry; the third is true when
        // record.stars is above zero.
        banner = new BattleLogBanner(skin, true, record.stars > 0, isDefense);
    }
    
    @Override
    void buildLayout()
    {
        // Setup the name labels
        kingdomNameLabel.setText(record.defenderGuildName);
        // The defender's guild flag overlays the player badge; smallKingdomFlag takes the
        // attacker's flag at 0.86 scale.
        kingdomFlag = new KingdomFlag(skin, record.defenderGuildFlag, true);
        smallKingdomFlag = new KingdomFlag(skin, record.attackerGuildFlag, true);
        smallKingdomFlag.setFlagScale(0.86f);
        trophyCountLabel.setText(numberFormat.format(record.defenderTrophyCount));
        
        // A guild id of 0 hides both the guild name and the flag.
        kingdomNameLabel.setVisible(record.defenderGuildId != 0);
        kingdomFlag.setVisible(record.defenderGuildId != 0);
        
        // Setup the stats labels
        ratingLabel.setText(Integer.toString(record.trophyChange));
        // Only a value below zero gets negativeStyle: -12 shows "-12" in negativeStyle, while 0 or
        // 12 use positiveStyle.
        ratingLabel.setStyle(record.trophyChange < 0 ? negativeStyle: positiveStyle);
        
        goldLabel.setText(numberFormat.format(record.gold));
        gemLabel.setText(numberFormat.format(record.gems));
        xpLabel.setText(numberFormat.format(record.xp));
        trophyLabel.setText(numberFormat.format(record.campaignTrophies));
    
        playerBadge.setAppearance(record.defenderAvatar);
        playerBadge.setOverlay(kingdomFlag);
        
        // Campaign records get campaignBackgroundDrawable; update later swaps the drawable on this
        // same Image instead of creating a new one.
        if (record.campaign)
            background = new Image(campaignBackgroundDrawable);
        else
            background = new Image(backgroundDrawable);
        
        add(background);
        
        contentTable = new Table().pad(UiUtils.scale(10));
        add(contentTable);
        
        Table headerTable = new Table();
        Table titleTrophySideTwoTable = new Table();
        
        // Table that is the Title and trophies
        Table titleAndTrophyTable = new Table();
        Table trophiesHeader = new Table();
        
        // Title row above, guild name and battle time below, both stretched to the full width.
        titleAndTrophyTable.add(titleTrophySideTwoTable).expandX().fillX();
        titleAndTrophyTable.row();
        titleAndTrophyTable.add(trophiesHeader).fillX().expandX();
        
        titleTrophySideTwoTable.add(titleLabel); // Campaign or opponent name
        
        markerImage = new Image(markerDrawable);
        // The marker is also stored as anchorIcon, so any base-class use of anchorIcon refers to
        // this image.
        anchorIcon = markerImage;
        titleTrophySideTwoTable.add(markerImage).padLeft(UiUtils.scale(5));
        // expandX with right pushes the defender's trophy count and the rating icon to the far end
        // of the title row.
        titleTrophySideTwoTable.add(trophyCountLabel).expandX().right().padRight(UiUtils.scale(4));
        titleTrophySideTwoTable.add(new Image(ratingDrawable));
        
        trophiesHeader.add(kingdomNameLabel);
        trophiesHeader.add(timeLabel).expandX().right();
        
        // Campaign records pass defenderName through Localizer.getCampaignString; other records
        // show it unchanged.
        if (record.campaign)
            titleLabel.setText(com.prirevik.greedforglory.terrain.Localizer.getCampaignString(record.defenderName));
        else
            titleLabel.setText(record.defenderName);
        
        Table gemTable = new Table();
        Table goldAndGemTable = new Table();
        Table xpTable = new Table();
        
        secondaryStatsTable = new Table();
        primaryStatsTable = new Table();
        
        // Rating icon right-aligned and change label left-aligned, so the two meet in the middle
        // of the row.
        secondaryStatsTable.add(new Image(ratingDrawable)).expandX().right().padRight(UiUtils.scale(4));
        secondaryStatsTable.add(ratingLabel).expandX().left();
        
        primaryStatsTable.add(new Image(trophyDrawable));
        // Negative top padding of 7 scaled units shifts each value label up relative to its icon.
        primaryStatsTable.add(trophyLabel).padTop(UiUtils.scale(-7));
        
        goldAndGemTable.add(new Image(goldDrawable));
        goldAndGemTable.add(goldLabel).padTop(UiUtils.scale(-7));
        
        gemTable.add(new Image(gemDrawable));
        gemTable.add(gemLabel).padTop(UiUtils.scale(-7));
        
        // Scaling.fit keeps the xp icon's aspect ratio; expandX lets this row take any spare
        // width.
        xpTable.add(new Image(xpDrawable, Scaling.fit));
        xpTable.add(xpLabel).padTop(UiUtils.scale(-7)).expandX();
        
        // Both stat tables share one Stack cell, so the cell fits the larger of the two and only
        // visibility decides which one shows.
        Stack ratingStack = new Stack();
        ratingStack.add(primaryStatsTable);
        ratingStack.add(secondaryStatsTable);
        
        // Campaign rows show campaignTrophies and hide the marker; other rows show the rating
        // change and the marker.
        if (record.campaign)
        {
            primaryStatsTable.setVisible(true);
            secondaryStatsTable.setVisible(false);
            markerImage.setVisible(false);
        }
        else
        {
            primaryStatsTable.setVisible(false);
            secondaryStatsTable.setVisible(true);
            markerImage.setVisible(true);
        }
        
        Stack resourceStatTableHolder = new Stack();
        Stack recordCosumptionTableHolder = new Stack();
        
        Table innerTable = new Table();
        
        innerTable.add(goldAndGemTable).expandX().fillX();
        innerTable.row();
        innerTable.add(gemTable).expandX().fillX();
        innerTable.row();
        innerTable.add(xpTable).expandX().fillX();
        innerTable.debug();
        
        recordCosumptionTableHolder.add(innerTable);
        
        Table resourceCell = new Table();
        resourceCell.add(ratingStack);
        resourceCell.row();
        // The resource rows sit 3 scaled units below the rating stack.
        resourceCell.add(recordCosumptionTableHolder).padTop(UiUtils.scale(3));
        
        resourceStatTableHolder.add(resourceCell);
        
        // Battle table
        Table battleResultTable = new Table();
        battleResultTable.add(scoreDisplay);
        battleResultTable.row();
        battleResultTable.add(resourceStatTableHolder).padTop(UiUtils.scale(5));
        
        Table shieldTable = new Table();
        // Result banner
        shieldTable.add(banner);
        shieldTable.row();
        
        Stack replayShareStack = new Stack();
        replayShareStack.add(campaignShareButton);
        replayShareStack.add(replayShareButton);
        shieldTable.add(replayShareStack);
        // battleType 16 shows campaignShareButton and any other value shows replayShareButton;
        // both share one Stack, so one replaces the other in place.
        if (record.battleType == 16)
        { // Battle camapign share
            campaignShareButton.setVisible(true);
            replayShareButton.setVisible(false);
        }
        else
        { // Any other battle that's not a campaign fight
            campaignShareButton.setVisible(false);
            replayShareButton.setVisible(true);
        }
        
        // Get the max height of the panel
        float maxRowHeight = Math.max(headerTable.getPrefHeight(), Math.max(battleResultTable.getPrefHeight(), shieldTable.getPrefHeight()));
        
        // Add the player badge and title name table
        headerTable.add(playerBadge).width(titleAndTrophyTable.getPrefHeight()).height(titleAndTrophyTable.getPrefHeight());
        // The badge cell before this is square, sized to the title block's preferred height, so
        // the badge spans both text rows.
        headerTable.add(titleAndTrophyTable).expandX().fillX().padLeft(UiUtils.scale(5));
        
        headerTable.row();
        // footerRow spans both header columns, under the badge and the title.
        headerTable.add(footerRow).expandX().left().colspan(2).padLeft(UiUtils.scale(5));
        
        // The parent lookup works only because playerBadge was just added to headerTable; the
        // cell's ignore flag follows the badge's visibility in both branches.
        if (record.campaign)
        {
            playerBadge.setVisible(false);
            ((Table)playerBadge.getParent()).getCell(playerBadge).ignore(true);
        }
        else
        {
            playerBadge.setVisible(true);
            ((Table)playerBadge.getParent()).getCell(playerBadge).ignore(false);
        }
        
        contentTable.add(headerTable).expandX().fillX();
        // Both dividers take maxRowHeight, the largest preferred height among the three column
        // tables at the time it was read.
        contentTable.add(new Image(dividerDrawable)).padLeft(UiUtils.scale(10)).padRight(UiUtils.scale(10)).height(maxRowHeight);
        contentTable.add(battleResultTable).expandY().fillY();
        contentTable.add(new Image(dividerDrawable)).padLeft(UiUtils.scale(10)).padRight(UiUtils.scale(10)).height(maxRowHeight);
        contentTable.add(shieldTable);
        
        // Unit cells use the attacker's guild flag, here and in update.
        updateUnitCells(record.units, record.attackerGuildFlag);
    }

    /**
     * Rebinds the row to another record without rebuilding widgets; it reads fields that only
     * buildLayout creates.
     */
    @Override
    public void update(BattleRecord record, boolean isDefense)
    {
        this.record = record;
        this.isDefense = isDefense;
        
        // Here the marker shows whenever the defender is not the viewing player, whatever the
        // campaign flag.
        markerImage.setVisible(record.defenderId != playerId);
        
        if (record.battleType == 16)
        { // Battle camapign share
            campaignShareButton.setVisible(true);
            replayShareButton.setVisible(false);
        }
        else
        { // Any other battle that's not a campaign fight
            campaignShareButton.setVisible(false);
            replayShareButton.setVisible(true);
        }
        
        updateUnitCells(record.units, record.attackerGuildFlag);
        
        if (record.campaign)
        {
            titleLabel.setText(com.prirevik.greedforglory.terrain.Localizer.getCampaignString(record.defenderName));
            
            primaryStatsTable.setVisible(true);
            secondaryStatsTable.setVisible(false);
        
            playerBadge.setVisible(false);
            ((Table)playerBadge.getParent()).getCell(playerBadge).ignore(true);
        }
        else
        {
            titleLabel.setText(record.defenderName);
            
            primaryStatsTable.setVisible(false);
            secondaryStatsTable.setVisible(true);
            
            playerBadge.setVisible(true);
            ((Table)playerBadge.getParent()).getCell(playerBadge).ignore(false);
        }
        
        // Setup the name labels
        kingdomNameLabel.setText(record.defenderGuildName);
        // On update both flags take the defender's guild flag.
        kingdomFlag.setFlag(record.defenderGuildFlag, true);
        smallKingdomFlag.setFlag(record.defenderGuildFlag, true);
        trophyCountLabel.setText(numberFormat.format(record.defenderTrophyCount));
        
        playerBadge.setAppearance(record.defenderAvatar);
        
        kingdomNameLabel.setVisible(record.defenderGuildId != 0);
        kingdomFlag.setVisible(record.defenderGuildId != 0);
        
        // Setup the stats labels
        ratingLabel.setText(Integer.toString(record.trophyChange));
        ratingLabel.setStyle(record.trophyChange < 0 ? negativeStyle: positiveStyle);
        goldLabel.setText(numberFormat.format(record.gold));
        gemLabel.setText(numberFormat.format(record.gems));
        xpLabel.setText(numberFormat.format(record.xp));
        trophyLabel.setText(numberFormat.format(record.campaignTrophies));
        // battleTime is converted to epoch milliseconds for Localizer.formatTimeAgo.
        timeLabel.setText(com.prirevik.greedforglory.terrain.Localizer.formatTimeAgo(record.battleTime.getTime()));
        
        // Set background image and banner result

        if (record.campaign)
        {
            // Reuses the Image created in buildLayout, changing only its drawable.
            background.setDrawable(campaignBackgroundDrawable);
            banner.updateResult(true, record.stars > 0 ? true : false, isDefense);
        }
        else
        {
            background.setDrawable(backgroundDrawable);
            banner.updateResult(true, record.stars > 0 ? true : false, isDefense);
        }

        scoreDisplay.setRating(record.stars, record.percentDestroyed);

    }
}
