/*
 * Renders one battle log row from the defender's side of a BattleRecord: defender name, guild,
 * honor, avatar and guild flag, plus the star rating, a result banner and a replay control.
 * loadResources and buildWidgets extend the parent's setup, buildLayout assembles the tables once
 * from the initial record, and update rewrites the same widgets for another record. The replay
 * button appears only when the record's replayVersion is 16; otherwise an unavailable label takes
 * its place.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.message.BattleRecord;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

public class ReplayEntry extends AbstractPopupEntry {

    public ReplayEntry(FallbackSkin assets, BattleRecord record, boolean defending, long viewerId) {
        super( assets, record, defending, viewerId);
    }

    @Override
    protected void loadResources() {
        super.loadResources();
        // Added before the content table in buildLayout, so it is drawn behind it.
        portraitImage = new Image( blueBackground );
    }

    @Override
    protected void buildWidgets(){
        super.buildWidgets();
        // The second flag comes from the star count: any nonzero count passes true and 0 passes
        // false.
        banner = new BattleLogBanner( assets, true, record.stars != 0, defending );
    }
    
    @Override
    void buildLayout() {
        titleLabel.setText( record.defenderName);
        subtitleLabel.setText( record.defenderGuildName );
        primaryBar = new KingdomFlag( assets, record.defenderGuildFlag, true );
        secondaryBar = new KingdomFlag( assets, record.attackerGuildFlag, true );
        secondaryBar.setFlagScale( 0.86f );
        valueLabel.setText( numberFormat.format( record.defenderHonor ) );
        // A defender guild id of 0 hides both the guild name and the guild flag.
        subtitleLabel.setVisible( record.defenderGuildId.longValue() != 0 );
        primaryBar.setVisible( record.defenderGuildId.longValue() != 0 );
        resultBadge.setAppearance( record.defenderAvatar );
        // The flag is set as the badge overlay only after its visibility has been chosen from the
        // guild id.
        resultBadge.setOverlay( primaryBar );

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
        // anchorIcon is created here rather than in buildWidgets, so update relies on buildLayout
        // having run first.
        anchorIcon = new Image( menuIcon );
        titleTable.add( anchorIcon ).padLeft( UiUtils.scale( 5 ) );
        titleTable.add( valueLabel ).expandX().right().padRight( UiUtils.scale( 4 ) );
        titleTable.add( new Image( honorIcon ) );

        timeTable.add( subtitleLabel );
        timeTable.add( timeLabel ).expandX().right();

        // The badge cell is square, sized from nameTable's preferred height, which is only known
        // because titleTable and timeTable were filled above.
        topRow.add( resultBadge ).width( nameTable.getPrefHeight() ).height( nameTable.getPrefHeight() );
        topRow.add(nameTable).expandX().fillX();

        topRow.row();
        topRow.add( unitGrid ).expandX().left().colspan( 2 );
        // The unit cells are given the attacker's guild flag, even though the rest of the row
        // shows the defender.
        updateUnitCells( record.units, record.attackerGuildFlag );

        Table disclosureColumn = new Table();
        disclosureColumn.add( starRating );
        disclosureColumn.row();
        disclosureColumn.add( new Image( assets.getDrawable( "battle/battle_icon_spar" ) ) );

        Table rightColumn = new Table();
        rightColumn.add( banner );
        rightColumn.row();
        Stack replayStack = new Stack();
        rightColumn.add( replayStack );
        // Button and label share one Stack cell, so whichever is visible takes the same spot.
        replayStack.add( replayButton );
        replayStack.add( unavailableLabel );
        if ( record.replayVersion == 16 ) {
            replayButton.setVisible( true );
            unavailableLabel.setVisible( false );
        } else {
            replayButton.setVisible( false );
            unavailableLabel.setVisible( true );
        }

        // The tallest of the three columns; both dividers use it so they span the full row. For
        // example, heights of 60, 80 and 95 give 95.
        float height = Math.max( topRow.getPrefHeight(), Math.max( disclosureColumn.getPrefHeight(), rightColumn.getPrefHeight() ) );

        contentTable.add( topRow ).expandX().fillX();
        contentTable.add( new Image( dividerIcon ) ).padLeft( UiUtils.scale( 10 ) ).padRight( UiUtils.scale( 10 ) )
                                                    .height( height );
        contentTable.add( disclosureColumn );
        contentTable.add( new Image( dividerIcon ) ).padLeft( UiUtils.scale( 10 ) ).padRight( UiUtils.scale( 10 ) )
                                                    .height( height );
        contentTable.add( rightColumn );
    }

    @Override
    public void update(BattleRecord record, boolean defending) {
        this.record = record;
        this.defending = defending;
        // The anchor icon is hidden when the viewer is the defender shown in this row.
        anchorIcon.setVisible( record.defenderId.longValue() != viewerId );
        titleLabel.setText(record.defenderName);
        subtitleLabel.setText(record.defenderGuildName);
        // Only the flag contents change; the badge keeps primaryBar as the overlay set in
        // buildLayout.
        primaryBar.setFlag( record.defenderGuildFlag, true);
        secondaryBar.setFlag( record.attackerGuildFlag, true);
        valueLabel.setText( numberFormat.format( record.defenderHonor ) );
        resultBadge.setAppearance(  record.defenderAvatar );
        subtitleLabel.setVisible( this.record.defenderGuildId.longValue() != 0 );
        primaryBar.setVisible( this.record.defenderGuildId.longValue() != 0 );
        starRating.setRating( record.stars, record.percentDestroyed );
        banner.updateResult( true, record.stars != 0, defending );
        if ( record.replayVersion == 16) {
            replayButton.setVisible( true );
            unavailableLabel.setVisible( false );
        } else {
            replayButton.setVisible( false );
            unavailableLabel.setVisible( true );
        }
        timeLabel.setText( Localizer.formatTimeAgo( record.battleTime.getTime() ) );
        updateUnitCells( record.units, record.attackerGuildFlag );
    }
}
