/*
 * Builds the chat-list panel for a tournament award: a header with close image, award title and
 * time, and in full mode a wrapped congratulation line with the rank followed by a list of reward
 * icons and amounts. initStyles prebuilds the tables and relayout places them.
 * TournamentAwardClickListener on the whole panel dismisses it on clicks in the top-left area,
 * where x is below a quarter of the width and y above three quarters of the height, e.g. x under
 * 100 and y over 150 for a 400 by 200 panel.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.message.InboxMessage;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

import java.text.DecimalFormat;

public class TournamentAwardPanel extends ChatMessageWidget {
   
	/**
	 * Shared by every panel; the default DecimalFormat pattern groups thousands by the default
	 * locale, so 12500 shows as 12,500 in an English locale.
	 */
	private static final DecimalFormat decimalFormat = new DecimalFormat();

	private Table headerTable;
	private Table rewardTable;
	
	public TournamentAwardPanel( FallbackSkin assets, InboxMessage message, float width ) {
		super( assets, message, width );
		initStyles();
		relayout();
	}

	@Override
	public void relayout() {
		clearChildren();
		super.relayout();
		if ( compact ) {
			headerTable.getCell( closeImage ).ignore();
			closeImage.setVisible( false );
			Table mainTable = new Table();
			mainTable.add( headerTable ).expandX().fillX();
			add( mainTable );
		}
		else {
			Table mainTable = new Table();
			mainTable.add( headerTable ).expandX().fillX();
			mainTable.row();
			mainTable.add( rewardTable ).expandX().fillX();
			add( mainTable );
		}

		// Lays the rebuilt tree out immediately so the panel's size matches the chosen mode.
		invalidate();
		validate();
	}

	void initStyles() {
		headerTable = new Table();
		closeImage = new Image( closeIcon, Scaling.none );
		this.setTouchable( Touchable.enabled );
		this.addListener( new TournamentAwardClickListener( this ) );
		
		iconImage = new Image( assets.getDrawable( "popup/battlelog_icon_menu" ), Scaling.none );
		timeLabel = new Label( " ", timeStyle );

		Label title = new Label( message.title, titleStyle );
		title.setAlignment( Align.center );

		headerTable = new Table();
		headerTable.add( closeImage ).padRight( UiUtils.scale( 5 ) ).expandY().center();
		headerTable.add( new Label( Localizer.get( "INBOX_TOURNAMENT_AWARD_TITLE" ), infoStyle ) ).expand().left().fillY().top();
		headerTable.add( timeLabel ).expandY().fillY().padRight( UiUtils.scale( 5 ) ).top();

		Table secondRowTable = new Table();
		rewardTable = new Table().padLeft( UiUtils.scale( 10 ) ).padBottom( UiUtils.scale( 10 ) );
		// The rank is concatenated with the suffix Localizer gives for it before being formatted
		// into the localized text.
		Label congratsLabel = new Label( UiText.inboxTournamentRewardInfoRank.format( message.rank + Localizer.ordinalSuffix( message.rank ) ), infoStyle );
		congratsLabel.setWrap( true );
		congratsLabel.setAlignment( Align.left );
		// A fixed width of 0.8 of rowHeight with wrap enabled makes long text break onto extra
		// lines instead of widening the row.
		rewardTable.add( congratsLabel ).expandX().left().width( rowHeight * 0.8f );
		rewardTable.row();
		rewardTable.add( secondRowTable ).expandX().left();

		Table rewardInnerTable = new Table();
		secondRowTable.add( rewardInnerTable ).expandX().left();

		// Add each reward currency in a fixed order.
		if ( message.rewards.containsKey( ResourceType.DIAMONDS ) && message.rewards.get( ResourceType.DIAMONDS ) > 0 ) {
			// Diamonds and mithril are shown only with an amount above zero, while the gold and
			// iron rows below appear whenever their key exists, even at zero.
			rewardInnerTable.add( new Image( assets.getDrawable( "common/icon_diamond_small" ) ) );
			rewardInnerTable.add( new Label( decimalFormat.format( message.rewards.get( ResourceType.DIAMONDS ) ), whiteStyle ) ).padTop( UiUtils.scale( -5 ) ).expandX().left();
			rewardInnerTable.row();
		}

		if ( message.rewards.containsKey( ResourceType.MITHRIL ) && message.rewards.get( ResourceType.MITHRIL ) > 0 ) {
			rewardInnerTable.add( new Image( assets.getDrawable( "common/icon_mithril_small" ) ) );
			rewardInnerTable.add( new Label( decimalFormat.format( message.rewards.get( ResourceType.MITHRIL ) ), whiteStyle ) ).padTop( UiUtils.scale( -5 ) ).expandX().left();
			rewardInnerTable.row();
		}

		if ( message.rewards.containsKey( ResourceType.GOLD ) ) {
			rewardInnerTable.add( new Image( assets.getDrawable( "common/icon_coin_small" ) ) );
			rewardInnerTable.add( new Label( decimalFormat.format( message.rewards.get( ResourceType.GOLD ) ), whiteStyle ) ).padTop( UiUtils.scale( -5 ) ).expandX().left();
			rewardInnerTable.row();
		}

		if ( message.rewards.containsKey( ResourceType.IRON ) ) {
			// Iron is the last row, so no row() follows it.
			rewardInnerTable.add( new Image( assets.getDrawable( "common/icon_iron_small" ) ) );
			rewardInnerTable.add( new Label( decimalFormat.format( message.rewards.get( ResourceType.IRON ) ), whiteStyle ) ).padTop( UiUtils.scale( -5 ) ).expandX().left();
		}
	}

	@Override
	public Vector2 getAnchorPoint() {
		// Returns the panel's origin rather than a point on the menu icon.
		return new Vector2( 0, 0 );
	}
}
