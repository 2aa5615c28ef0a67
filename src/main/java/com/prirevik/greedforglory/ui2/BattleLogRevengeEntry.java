/*
 * Shows a battle from the attacker's side of a BattleRecord, with a revenge button and shield
 * overlays. buildWidgets creates the button, icons and labels. buildLayout fills them and arranges
 * a header column, a battle-result column and a banner column, with dividers between them. update
 * rebinds the same widgets to another record. The shield overlays and markerImage are created only
 * in buildLayout, so update must run after it. A shielded record uses one of two overlays chosen
 * by the sign of defenderTrophyChange, and that overlay decides which stats stay visible.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.message.BattleRecord;
import com.prirevik.greedforglory.terrain.UiUtils;

/**
 * Battle log entry for a {@link BattleRecord} with a revenge button.
 */
public class BattleLogRevengeEntry extends AbstractRevengeEntry
{

    /**
     * Second header row holding the guild name and the battle time.
     */
    private Table statsRow;
    
    // Shielded overlay images and labels
    private Image shieldIconA;
    /**
     * Overlay A covers the whole score cell, rating change included, and B covers only the
     * resource rows; the shield logic makes at most one of them visible.
     */
    private Image shieldIconB;
    private Label shieldLabelA;
    private Label shieldLabelB;

    /**
     * valueLabel2 shows defenderTrophyChange; the others show defenseGold, defenseXp and
     * defenseTrophies.
     */
    protected Label valueLabel2, goldLabel, xpLabel, trophyLabel;
    /**
     * Icons are fields so that update can hide them together with their labels under a shield.
     */
    protected Image valueIcon, goldIcon, xpIcon, trophyIcon;

    public BattleLogRevengeEntry(FallbackSkin skin, BattleRecord record, boolean isDefense, long playerId)
    {
        super(skin, record, isDefense, playerId);
    }

    @Override
    protected void loadResources()
    {
        super.loadResources();
        // Gives background a value before buildLayout adds it to the entry.
        background = new Image(backgroundDrawable);
    }

    @Override
    protected void buildWidgets()
    {
        super.buildWidgets();
        // The button is always created, even when revenge is not allowed, because update reads it
        // and toggles its visibility.
        revengeButton = new TextButton(com.prirevik.greedforglory.terrain.Localizer.getGenericString("BATTLELOG_REVENGE"), revengeStyle);
        
        // The listener is only attached when revenge is allowed
        if (record.revengeAllowed)
        {
            // The listener reads the entry's record when clicked, so it reports whichever record
            // update last set.
            revengeButton.addListener(new RevengeClickListener(this));
            
            // Disable the button if revenge was used or is still on cooldown
            if (record.revengeUsed || record.revengeAvailableAt.getTime() > com.prirevik.greedforglory.terrain.ServerClock.toServerTime(System.currentTimeMillis()))
                revengeButton.setDisabled(true);
        }
        
        goldIcon = new Image(goldDrawable);
        xpIcon = new Image(gemDrawable);
        trophyIcon = new Image(xpDrawable, Scaling.fit);
        valueIcon = new Image(ratingDrawable);
        
        valueLabel2 = new Label("", positiveStyle);
        goldLabel = new Label("", resourceStyle);
        xpLabel = new Label("", resourceStyle);
        trophyLabel = new Label("", resourceStyle);
    
        // Here the banner gets false as its second argument, and a third argument that is true
        // when record.stars is 0.
        banner = new BattleLogBanner(skin, false, record.stars == 0, isDefense);
    }
    
    @Override
    public void update(BattleRecord record, boolean isDefense)
    {
        this.record = record;
        this.isDefense = isDefense;
        
        
        // The marker shows unless the viewing player is the attacker.
        markerImage.setVisible(record.attackerId != playerId);
        
        titleLabel.setText(record.attackerName);
        
        kingdomNameLabel.setText(record.attackerGuildName);
        kingdomFlag.setFlag(record.attackerGuildFlag, true);
        smallKingdomFlag.setFlag(record.attackerGuildFlag, true);

        trophyCountLabel.setText(numberFormat.format(record.attackerTrophyCount));
        valueLabel2.setText(Integer.toString(record.defenderTrophyChange));
        // Only a value below zero gets negativeStyle: -8 shows "-8" in negativeStyle, while 0 or 5
        // use positiveStyle.
        valueLabel2.setStyle(record.defenderTrophyChange < 0 ? negativeStyle: positiveStyle);
        goldLabel.setText(numberFormat.format(record.defenseGold));
        xpLabel.setText(numberFormat.format(record.defenseXp));
        trophyLabel.setText(numberFormat.format(record.defenseTrophies));
    
        // A guild id of 0 hides the attacker's guild name and flag.
        kingdomNameLabel.setVisible(record.attackerGuildId != 0);
        kingdomFlag.setVisible(record.attackerGuildId != 0);
        
        playerBadge.setAppearance(record.attackerAvatar);
    
        // Update the rest of the things
        scoreDisplay.setRating(record.stars, record.percentDestroyed);
    
        banner.updateResult(false, record.stars == 0, isDefense);
    
        // battleType 16 shows campaignShareButton; any other value shows replayShareButton in the
        // same Stack slot.
        if (record.battleType == 16)
        { // Battle campaign share
            campaignShareButton.setVisible(true);
            replayShareButton.setVisible(false);
        }
        else
        { // Any other battle that's not a campaign fight
            campaignShareButton.setVisible(false);
            replayShareButton.setVisible(true);
        }
    
        timeLabel.setText(com.prirevik.greedforglory.terrain.Localizer.formatTimeAgo(record.battleTime.getTime()));

        revengeButton.setVisible(record.revengeAllowed);
        // Disabled when revenge was used or revengeAvailableAt is still ahead of the server clock.
        // For example, with revengeAvailableAt 60000 ms past ServerClock.toServerTime(now), the
        // button stays disabled until update runs again after that moment.
        if (record.revengeUsed || record.revengeAvailableAt.getTime() > com.prirevik.greedforglory.terrain.ServerClock.toServerTime(System.currentTimeMillis()))
            revengeButton.setDisabled(true);
        else
            revengeButton.setDisabled(false);
        
        // The button shows only when revenge is allowed and the viewer is not the attacker.
        revengeButton.setVisible(record.revengeAllowed && record.attackerId != playerId);
        
        // The flags start false and every stat starts visible, so a reused row never keeps hiding
        // left over from an earlier shielded record.
        boolean shieldedA = false;
        boolean shieldedB = false;

        goldLabel.setVisible(true);
        xpLabel.setVisible(true);
        valueLabel2.setVisible(true);
        trophyLabel.setVisible(true);
        
        goldIcon.setVisible(true);
        xpIcon.setVisible(true);
        valueIcon.setVisible(true);
        trophyIcon.setVisible(true);

        // A shielded record with a positive defenderTrophyChange picks B; zero or negative picks
        // A. Shielded with a change of 5 gives B and the rating stays visible; shielded with -8
        // gives A and the rating is hidden too; unshielded records pick neither.
        if (record.defenderTrophyChange > 0)
        {
            if (record.shielded)
                shieldedB = true;
        }
        else
        {
            if (record.shielded)
            {
                shieldedA = true;
            }
        }

        shieldIconA.setVisible(shieldedA);
        shieldLabelA.setVisible(shieldedA);

        shieldIconB.setVisible(shieldedB);
        shieldLabelB.setVisible(shieldedB);
        
        // Either overlay hides gold, xp and trophies together with their icons.
        if (shieldedB || shieldedA)
        {
            goldLabel.setVisible(false);
            goldIcon.setVisible(false);

            xpLabel.setVisible(false);
            xpIcon.setVisible(false);
            
            trophyLabel.setVisible(false);
            trophyIcon.setVisible(false);
            
        }
        
        // The outer shield also hides the rating change
        if (shieldedA)
        {
            valueLabel2.setVisible(false);
            valueIcon.setVisible(false);
        }
        
        // Update the sides
        updateUnitCells(record.units, record.attackerGuildFlag);
        
        // Text and visibility changes alter preferred sizes, so the layout is invalidated and
        // recomputed at once.
        this.invalidate();
        this.validate();

    }
    
    /**
     * Builds the whole row from the constructor's record; update later reuses every widget made
     * here.
     */
    @Override
    void buildLayout()
    {
        titleLabel.setText(record.attackerName);

        kingdomNameLabel.setText(record.attackerGuildName);
        // The attacker's guild flag, in both sizes, with the larger one overlaying the badge.
        kingdomFlag = new KingdomFlag(skin, record.attackerGuildFlag, true);
        smallKingdomFlag = new KingdomFlag(skin, record.attackerGuildFlag, true);
        smallKingdomFlag.setFlagScale(0.86f);
        trophyCountLabel.setText(numberFormat.format(record.attackerTrophyCount));
        
        statsRow = new Table();
        
        kingdomNameLabel.setVisible(record.attackerGuildId != 0);
        kingdomFlag.setVisible(record.attackerGuildId != 0);
        
        playerBadge.setAppearance(record.attackerAvatar);
        playerBadge.setOverlay(kingdomFlag);
        
        valueLabel2.setText(Integer.toString(record.defenderTrophyChange));
        valueLabel2.setStyle(record.defenderTrophyChange < 0 ? negativeStyle: positiveStyle);

        goldLabel.setText(numberFormat.format(record.defenseGold));
        xpLabel.setText(numberFormat.format(record.defenseXp));
        trophyLabel.setText(numberFormat.format(record.defenseTrophies));
        
        updateUnitCells(record.units, record.attackerGuildFlag);
        
        add(background);
        
        contentTable = new Table().pad(UiUtils.scale(10));
        add(contentTable);
        
        Table headerTable = new Table();
        Table titleAndRecordSide = new Table();
        // Table that is the Title and record bars
        Table titleAndRecordTable = new Table();
        
        titleAndRecordTable.add(titleAndRecordSide).expandX().fillX();
        titleAndRecordTable.row();
        titleAndRecordTable.add(statsRow).fillX().expandX();
        
        titleAndRecordSide.add(titleLabel); // Attacker name
        
        markerImage = new Image(markerDrawable);
        anchorIcon = markerImage;
        titleAndRecordSide.add(markerImage).padLeft(UiUtils.scale(5));
        titleAndRecordSide.add(trophyCountLabel).expandX().right().padRight(UiUtils.scale(4));
        titleAndRecordSide.add(new Image(ratingDrawable));
        
        statsRow.add(kingdomNameLabel);
        statsRow.add(timeLabel).expandX().right();
        
        // The badge cell is square, sized to the title block's preferred height.
        headerTable.add(playerBadge).width(titleAndRecordTable.getPrefHeight()).height(titleAndRecordTable.getPrefHeight());
        headerTable.add(titleAndRecordTable).expandX().fillX();
        headerTable.row();
        headerTable.add(footerRow).expandX().left().colspan(2);
        
        // THE PLAYER INFORMATION SIDE //
        // Table that hold the battle results
        Table battleResultTable = new Table();
        
        Table battleResultValueTable = new Table();
        Table goldTable = new Table();
        Table xpTable = new Table();
        Table trophyTable = new Table();
        
        // Icon right-aligned and value left-aligned, so they meet in the middle of the row.
        battleResultValueTable.add(valueIcon).expandX().right().padRight(UiUtils.scale(4));
        battleResultValueTable.add(valueLabel2).expandX().left();
        
        goldTable.add(goldIcon);
        // Top padding of -10 scaled units shifts the gold and xp labels up; the trophy label has
        // no offset.
        goldTable.add(goldLabel).padTop(UiUtils.scale(-10));

        xpTable.add(xpIcon);
        xpTable.add(xpLabel).padTop(UiUtils.scale(-10));

        trophyTable.add(trophyIcon);
        trophyTable.add(trophyLabel);
        
        // The same shield computation as update, run once here for the initial record.
        boolean shieldedB = false;
        boolean shieldedA = false;
        goldLabel.setVisible(true);
        xpLabel.setVisible(true);
        valueLabel2.setVisible(true);
        trophyLabel.setVisible(true);
        
        goldIcon.setVisible(true);
        xpIcon.setVisible(true);
        valueIcon.setVisible(true);
        trophyIcon.setVisible(true);
        
        if (record.defenderTrophyChange > 0)
        {
            if (record.shielded)
                shieldedB = true;
        }
        else
        {
            if (record.shielded)
            {
                shieldedA = true;
            }
        }
        
        if (shieldedB || shieldedA)
        {
            goldLabel.setVisible(false);
            xpLabel.setVisible(false);
            trophyLabel.setVisible(false);

            goldIcon.setVisible(false);
            xpIcon.setVisible(false);
            trophyIcon.setVisible(false);
        }
        
        // The outer shield also hides the rating change
        if (shieldedA)
        {
            valueLabel2.setVisible(false);
            valueIcon.setVisible(false);
        }

        // create shielded resources (labels centered)
        shieldIconA = new Image(skin.getDrawable("popup/battlelog_shielded"), Scaling.fill);
        shieldLabelA = new Label(com.prirevik.greedforglory.terrain.Localizer.getGenericString("SHIELDED"), shieldedStyle);
        shieldLabelA.setAlignment(Align.center, Align.center);
        
        shieldIconB = new Image(skin.getDrawable("popup/battlelog_shielded"), Scaling.fill);
        shieldLabelB = new Label(com.prirevik.greedforglory.terrain.Localizer.getGenericString("SHIELDED"), shieldedStyle);
        shieldLabelB.setAlignment(Align.center, Align.center);
        
        // Visibility is applied only now because the overlays are created just above, after the
        // flags were computed.
        shieldIconA.setVisible(shieldedA);
        shieldLabelA.setVisible(shieldedA);

        shieldIconB.setVisible(shieldedB);
        shieldLabelB.setVisible(shieldedB);
        
        Stack playerScoreStack = new Stack();
        Stack resourceStack = new Stack();
        
        Table resourceTable = new Table();

        resourceTable.add(goldTable);
        resourceTable.row();
        resourceTable.add(xpTable);
        resourceTable.row();
        // expandY with top keeps the trophy row at the top when the table gets extra height.
        resourceTable.add(trophyTable).expandY().top();

        resourceStack.add(resourceTable);
        // Overlay B is added after the resource table in the same Stack, so it draws over it when
        // visible.
        resourceStack.add(shieldIconB);
        resourceStack.add(shieldLabelB);
        
        Table playerScoreCell = new Table();
        
        // Setup the player score table
        playerScoreCell.add(battleResultValueTable);
        playerScoreCell.row();
        // The stack is fixed at twice the resource table's preferred width and at its preferred
        // height, as measured at this point.
        playerScoreCell.add(resourceStack).padTop(UiUtils.scale(3)).size(resourceTable.getPrefWidth()*2, resourceTable.getPrefHeight());;
        
        playerScoreStack.add(playerScoreCell);
        // Overlay A covers the rating row and the resources together.
        playerScoreStack.add(shieldIconA);
        playerScoreStack.add(shieldLabelA);
        
        // Setup the battle table
        battleResultTable.add(scoreDisplay);
        battleResultTable.row();
        // The score stack is fixed at playerScoreCell's preferred size measured here, so later
        // text changes in update do not resize this cell.
        battleResultTable.add(playerScoreStack).padTop(UiUtils.scale(5)).size(playerScoreCell.getPrefWidth(), playerScoreCell.getPrefHeight());;
        
        // THE BANNER AND BUTTONS SIDE //
        // Table that holds the result banner and buttons
        Table bannerTable = new Table();
        
        bannerTable.add(banner);
        bannerTable.row();
        
        Stack replayShareStack = new Stack();
        replayShareStack.add(campaignShareButton);
        replayShareStack.add(replayShareButton);
        bannerTable.add(replayShareStack);

        // Same share-button choice by battleType as in update.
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
        
        bannerTable.row();
        
        // The revenge button joins the layout only when the constructor's record allows revenge.
        if (record.revengeAllowed)
        {
            bannerTable.add(revengeButton);
        }
        
        // Get the max height of the panel
        float maxRowHeight = Math.max(headerTable.getPrefHeight(), Math.max(battleResultTable.getPrefHeight(), bannerTable.getPrefHeight()));
        
        // Assemble the entire table
        contentTable.add(headerTable).expandX().fillX();
        // Both dividers take maxRowHeight, the largest preferred height among the three column
        // tables at that point.
        contentTable.add(new Image(dividerDrawable)).padLeft(UiUtils.scale(10)).padRight(UiUtils.scale(10)).height(maxRowHeight);
        contentTable.add(battleResultTable);
        contentTable.add(new Image(dividerDrawable)).padLeft(UiUtils.scale(10)).padRight(UiUtils.scale(10)).height(maxRowHeight);
        contentTable.add(bannerTable);
        // Lays out contentTable at once after assembly.
        contentTable.validate();
    }

}
