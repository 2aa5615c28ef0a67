/*
 * Builds the chat-list panel announcing a league promotion or demotion: a header with close image,
 * a promoted or demoted line and time, and in full mode a row with the league medal beside a
 * description and the league's localized name. The promoted flag passed to the constructor picks
 * which localized texts are used, and message.league picks the medal and the name. initStyles must
 * run before relayout, which only places the prebuilt tables; the whole panel is made touchable
 * with a CloseClickListener attached.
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
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

public class LeagueChangePanel extends ChatMessageWidget {
   
	private Table headerTable;
	private Table rewardTable;
	private boolean promoted;

	public LeagueChangePanel( FallbackSkin assets, InboxMessage message, boolean promoted, float width ) {
		super( assets, message, width );
		this.promoted = promoted;
		initStyles();
		relayout();
	}

	@Override
	public void relayout() {
		clearChildren();
		super.relayout();

		// Compact mode shows only the header, with the close cell ignored by layout and hidden.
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
		// Invalidating then validating lays the new tree out at once, so sizes are current when
		// the caller reads them.
		invalidate();
		validate();
	}
	
	void initStyles() {
		headerTable = new Table();
		closeImage = new Image( closeIcon, Scaling.none );
		this.setTouchable( Touchable.enabled );
		this.addListener( new CloseClickListener( LeagueChangePanel.this ) );
		
		iconImage = new Image( assets.getDrawable( "popup/battlelog_icon_menu" ), Scaling.none );
		timeLabel = new Label( " ", timeStyle );

		Label title = new Label( message.title, titleStyle );
		title.setAlignment( Align.center );

		Label promotedLabel = new Label( "", infoStyle );
		Label messageLabel = new Label( "", infoStyle );
		
		// promoted decides both the header line and the description; the medal and league name do
		// not depend on it.
		if( promoted ) {
			promotedLabel.setText( Localizer.get( "INBOX_LEAGUE_PROMOTED" ) );
			messageLabel.setText( Localizer.get( "INBOX_LEAGUE_PROMOTED_INFO" ) );
		}
		else {
			promotedLabel.setText( Localizer.get( "INBOX_LEAGUE_DEMOTED" ) );
			messageLabel.setText( Localizer.get( "INBOX_LEAGUE_DEMOTED_INFO" ) );
		}
		
		headerTable = new Table();
		headerTable.add( closeImage ).padRight( UiUtils.scale( 5 ) ).expandY().center();
		headerTable.add( promotedLabel ).expand().left().fillY().top();
		headerTable.add( timeLabel ).expandY().fillY().padRight( UiUtils.scale( 5 ) ).top();
		
		//second row

		rewardTable = new Table().padLeft( UiUtils.scale( 10 ) ).padBottom( UiUtils.scale( 10 ) );
		// Medal for the message's league.
		switch( message.league ) {
			case BRONZE: {
				rewardTable.add( new Image( assets.getDrawable( "leagues/leagues_medal_bronze" ) ) );
				break;
			}
			case COPPER: {
				rewardTable.add( new Image( assets.getDrawable( "leagues/leagues_medal_copper" ) ) );
				break;
			}
			case GOLD: {
				rewardTable.add( new Image( assets.getDrawable( "leagues/leagues_medal_gold" ) ) );
				break;
			}
			case SILVER: {
				rewardTable.add( new Image( assets.getDrawable( "leagues/leagues_medal_silver" ) ) );
				break;
			}
			case DIAMOND: {
				rewardTable.add( new Image( assets.getDrawable( "leagues/leagues_medal_diamond" ) ) );
				break;
			}
			case PLATINUM: {
				rewardTable.add( new Image( assets.getDrawable( "leagues/leagues_medal_platinum" ) ) );
				break;
			}
			case TOP_DIAMOND: {
				rewardTable.add( new Image( assets.getDrawable( "leagues/leagues_medal_bigdiamond" ) ) );
				break;
			}
			// Any league value without its own case shows the gold medal; a null league would
			// throw NullPointerException at the switch.
			default: {
				rewardTable.add( new Image( assets.getDrawable( "leagues/leagues_medal_gold" ) ) );
				break;
			}
		}
		
		Table secondRowTable = new Table();
		secondRowTable.add( messageLabel ).expandX().left();
		secondRowTable.row();
		// The league name is looked up under LEAGUE_ plus the enum constant's name, so TOP_DIAMOND
		// reads LEAGUE_TOP_DIAMOND, and inserted into the INBOX_LEAGUE_CHANGE_NAME format.
		secondRowTable.add( new Label( Localizer.format( "INBOX_LEAGUE_CHANGE_NAME", Localizer.get( "LEAGUE_" + message.league.name() ) ), titleStyle ) ).expandX().left();
		rewardTable.add( secondRowTable ).expandX().fillX();
		
		secondRowTable.debug();
		
	}

	@Override
	public Vector2 getAnchorPoint() {
		// Returns the panel's own origin, its lower left corner.
		return new Vector2( 0, 0 );
	}
}
