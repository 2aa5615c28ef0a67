/*
 * Renders one battle log row from the attacker's side of a BattleRecord and adds a spar button
 * beneath the replay control. It reuses the revenge entry's button field and style, relabelling
 * the button with the localized "SPAR" string and routing its clicks through SparButtonListener.
 * buildLayout assembles the tables once from the initial record; update rewrites the same widgets
 * for another record, including the spar button's visibility.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.message.BattleRecord;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

public class SparEntry extends AbstractRevengeEntry {

    public SparEntry( FallbackSkin assets, BattleRecord record, boolean defending, long viewerId ) {
        super( assets, record, defending, viewerId );
    }

    @Override
    protected void loadResources() {
        super.loadResources();
        // Added before the content table in buildLayout, so it is drawn behind it.
        portraitImage = new Image( blueBackground );
    }

    @Override
    protected void buildWidgets() {
        super.buildWidgets();
        // Assigned after the parent's buildWidgets, so this labelled button and its spar listener
        // are the ones laid out below.
        revengeButton = new TextButton( Localizer.getGenericString( "SPAR" ), revengeStyle );
        revengeButton.addListener( new SparButtonListener( this ) );
        // The result flag is the inverse of ReplayEntry's: 0 stars passes true and any other count
        // passes false.
        banner = new BattleLogBanner( assets, false, record.stars == 0, defending );
    }

    @Override
    public void update( BattleRecord record, boolean defending ) {
        this.record = record;
        this.defending = defending;
        // The anchor icon is hidden when the viewer is the attacker shown in this row.
        anchorIcon.setVisible( record.attackerId.longValue() != viewerId );
        titleLabel.setText( record.attackerName );
        subtitleLabel.setText( record.attackerGuildName );
        primaryBar.setFlag( record.attackerGuildFlag, true );
        // Both flags show the attacker's guild flag; secondaryBar differs only by the smaller
        // scale set in buildLayout.
        secondaryBar.setFlag( record.attackerGuildFlag, true );
        valueLabel.setText( numberFormat.format( record.attackerHonor ) );
        subtitleLabel.setVisible( this.record.attackerGuildId.longValue() != 0 );
        primaryBar.setVisible( this.record.attackerGuildId.longValue() != 0 );
        starRating.setRating( record.stars, record.percentDestroyed );
        banner.updateResult( false, record.stars == 0, defending );
        resultBadge.setAppearance( record.attackerAvatar );

        if ( record.replayVersion == 16) {
            replayButton.setVisible( true );
            unavailableLabel.setVisible( false );
        } else {
            replayButton.setVisible( false );
            unavailableLabel.setVisible( true );
        }
        // The spar button is shown only when the attacker is someone other than the viewer.
        revengeButton.setVisible( record.attackerId.longValue() != viewerId );
        timeLabel.setText( Localizer.formatTimeAgo( record.battleTime.getTime() ) );
        updateUnitCells( record.units, record.attackerGuildFlag );
    }

    @Override
    void buildLayout() {
        titleLabel.setText( this.record.attackerName );
        subtitleLabel.setText( this.record.attackerGuildName );
        primaryBar = new KingdomFlag( assets, record.attackerGuildFlag, true );
        secondaryBar = new KingdomFlag( assets, record.attackerGuildFlag, true );
        secondaryBar.setFlagScale( 0.86f );
        valueLabel.setText( numberFormat.format( record.attackerHonor ) );
        subtitleLabel.setVisible( this.record.attackerGuildId.longValue() != 0 );
        primaryBar.setVisible( this.record.attackerGuildId.longValue() != 0 );
        resultBadge.setAppearance( this.record.attackerAvatar );
        resultBadge.setOverlay( primaryBar );

        // Unit cells are filled before unitGrid is placed in topRow, using the attacker's guild
        // flag.
        updateUnitCells( record.units, record.attackerGuildFlag );

        add( portraitImage );
        contentTable = new Table().pad( UiUtils.scale( 10 ) );
        add( contentTable );
        Table topRow = new Table();
        Table titleTable = new Table();
        Table timeTable = new Table();
        Table nameTable = new Table();
        
        nameTable.add( titleTable ).expandX().fillX();
        nameTable.row();
        nameTable.add(timeTable).fillX().expandX();

        titleTable.add( titleLabel );
        anchorIcon = new Image( menuIcon );
        titleTable.add( anchorIcon ).padLeft( UiUtils.scale( 5 ) );
        titleTable.add( valueLabel ).expandX().right().padRight( UiUtils.scale( 4 ) );
        titleTable.add( new Image( honorIcon ) );

        timeTable.add( subtitleLabel );
        timeTable.add( timeLabel ).expandX().right();

        // The badge cell is square, sized from nameTable's preferred height, which depends on
        // titleTable and timeTable being filled first.
        topRow.add( resultBadge ).width( nameTable.getPrefHeight() ).height( nameTable.getPrefHeight() );
        topRow.add(nameTable).expandX().fillX();

        topRow.row();
        topRow.add( unitGrid ).expandX().left().colspan( 2 );

        Table disclosureColumn = new Table();
        disclosureColumn.add( starRating );
        disclosureColumn.row();
        disclosureColumn.add( new Image( assets.getDrawable( "battle/battle_icon_spar" ) ) );

        Table rightColumn = new Table();
        rightColumn.add(banner);
        rightColumn.row();
        Stack replayStack = new Stack();
        // Replay button and unavailable label overlap in one Stack cell, and the replayVersion
        // check below shows only one of them.
        replayStack.add( replayButton );
        replayStack.add( unavailableLabel );
        rightColumn.add( replayStack );
        if ( record.replayVersion == 16) {
            replayButton.setVisible( true );
            unavailableLabel.setVisible( false );
        } else {
            replayButton.setVisible( false );
            unavailableLabel.setVisible( true );
        }
        // The spar button takes its own row under the replay control and is added before heights
        // are measured, so the dividers cover it.
        rightColumn.row();
        rightColumn.add( revengeButton );
        // The tallest column sets both divider heights. For example, heights of 70, 80 and 120
        // give 120.
        float height = Math.max( topRow.getPrefHeight(), Math.max( disclosureColumn.getPrefHeight(), rightColumn.getPrefHeight() ) );

        contentTable.add( topRow ).expandX().fillX();
        contentTable.add( new Image( dividerIcon ) ).padLeft( UiUtils.scale( 10 ) ).padRight( UiUtils.scale( 10 ) )
                                                    .height( height );
        contentTable.add( disclosureColumn );
        contentTable.add( new Image( dividerIcon ) ).padLeft( UiUtils.scale( 10 ) ).padRight( UiUtils.scale( 10 ) )
                                                    .height( height );
        contentTable.add( rightColumn );
    }
}
