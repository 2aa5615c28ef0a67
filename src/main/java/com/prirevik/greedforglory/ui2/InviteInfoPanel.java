/*
 * Builds the chat-list panel for a kingdom invitation: a header row with close image, inviter
 * name, invite text, time and menu icon, and, unless compact, a row with two flag-overlaid
 * portraits around the title and an accept button below. initStyles creates every widget once and
 * relayout only rearranges them, so initStyles must run before relayout. One InviteClickListener
 * on both tables sends header clicks left of the name label to dismiss and other clicks to the
 * item click listener. The accept button's InviteAcceptListener sends the accept request or, when
 * the player already has a kingdom, opens the confirm prompt built here.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.InboxMessage;
import com.prirevik.greedforglory.message.UserDisplay;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

public class InviteInfoPanel extends ChatMessageWidget {
	/**
	 * Package-visible so InviteAcceptListener can ask it to select the kingdom tab; screen
	 * likewise supplies the city state and the stage for the prompt.
	 */
	ChatWindow handler;
	MainGame screen;

	/**
	 * Read by InviteClickListener, which treats a header click left of nameLabel as a close click,
	 * so the close image must stay the first header cell.
	 */
	Table headerTable;
	private Table buttonTable;
	TextButton acceptButton;
	Label nameLabel;

	public InviteInfoPanel( ChatWindow handler, FallbackSkin assets, InboxMessage message, MainGame screen, float width ) {
		super( assets, message, width );
		this.handler = handler;
		this.screen = screen;
		initStyles();
		relayout();
	}

	@Override
	public void relayout() {
		clearChildren();
		super.relayout();

		// Compact mode keeps only the header and drops the close cell from layout; full mode
		// stacks the header above the portrait and button row.
		if ( compact ) {
			headerTable.getCell( closeImage ).ignore();
			closeImage.setVisible( false );
			headerTable.padBottom( UiUtils.scale( 10 ) );
			add( headerTable );
		}
		else {
			Table mainTable = new Table();
			mainTable.add( headerTable ).fillX().expandX();
			mainTable.row();
			mainTable.add( buttonTable ).fillX().expandX();
			add( mainTable );
		}
	}

	void initStyles() {
		
		// Create user portraits on either side of the title.
		ResourceIcon inviterIcon = new ResourceIcon( assets );
		inviterIcon.setAppearance( message.sender );
		UnitIcon inviterOverlay = new UnitIcon( assets, null, true );
		inviterOverlay.setFlag( message.flag, true );
		inviterIcon.setOverlay( inviterOverlay );
		
		ResourceIcon inviteeIcon = new ResourceIcon( assets );
		// The invitee portrait gets no user appearance, only the same kingdom flag as the inviter,
		// and is aligned to the right.
		inviteeIcon.setAppearance( (UserDisplay)null );
		UnitIcon inviteeOverlay = new UnitIcon( assets, null, true );
		inviteeOverlay.setFlag( message.flag, true );
		inviteeIcon.setOverlay( inviteeOverlay );
		inviteeIcon.setAlignment( Alignment.RIGHT );

		closeImage = new Image( closeIcon, Scaling.none );
		iconImage = new Image( assets.getDrawable( "popup/battlelog_icon_menu" ), Scaling.none );
		timeLabel = new Label( " ", timeStyle );
		nameLabel = new Label( message.name, highlightStyle );

		Label title = new Label( message.title, titleStyle );
		title.setAlignment( Align.center );

		headerTable = new Table();
		headerTable.add( closeImage ).padRight( UiUtils.scale( 5 ) ).expandY().center();
		headerTable.add( nameLabel ).padRight( UiUtils.scale( 5 ) ).expandY().fillY();
		headerTable.add( new Label( Localizer.get( "INVITE_INFO" ), infoStyle ) ).expand().left().fillY();
		headerTable.add( timeLabel ).expandY().fillY().padRight( UiUtils.scale( 5 ) );
		headerTable.add( iconImage ).expandY().fillY();

		acceptButton = new TextButton( Localizer.get( "INVITE_ACCEPT" ), bannerButtonStyle );

		buttonTable = new Table();
		buttonTable.add( inviterIcon ).width( ChatMessageRow.ROW_HEIGHT ).height( ChatMessageRow.ROW_HEIGHT );
		buttonTable.add( title ).expandX().fillX().top();
		buttonTable.add( inviteeIcon ).width( ChatMessageRow.ROW_HEIGHT ).height( ChatMessageRow.ROW_HEIGHT );
		buttonTable.row();
		// Spans the columns under the three-cell portrait row so the button takes the full width.
		buttonTable.add( acceptButton ).colspan( 4 ).expandX().fillX();
		acceptButton.addListener( new InviteAcceptListener( InviteInfoPanel.this ) );

		InviteClickListener clickListener = new InviteClickListener( this );
		// Tables in scene2d pass touches only to their children by default, so both are enabled to
		// let clicks on their background reach the shared listener.
		buttonTable.setTouchable( Touchable.enabled );
		buttonTable.addListener( clickListener );

		headerTable.setTouchable( Touchable.enabled );
		headerTable.addListener( clickListener );
	}

	/**
	 * Used when the player already belongs to a kingdom; SwitchKingdomConfirmListener sends the
	 * accept request only on a positive choice.
	 */
	final void showSwitchKingdomPrompt() {
		ConfirmPopup dialog = new ConfirmPopup( screen, Localizer.get( "SWITCH_KINGDOM_TITLE" ), assets, "popup_info", Localizer.get( "SWITCH_KINGDOM_INFO" ) );
		dialog.setChoiceListener(  new SwitchKingdomConfirmListener( this, dialog ) );
		dialog.show( screen.getStage() );
	}

	@Override
	public Vector2 getAnchorPoint() {
		Vector2 pos = new Vector2( 0, 0 );
		// The icon's origin is converted into this panel's coordinates.
		pos = iconImage.localToAscendantCoordinates( this, pos );
		// Point at the right edge of the menu icon.
		pos.x += iconImage.getWidth();
		// Example: an icon whose origin lands at (200, 10) in panel space with width 32 gives the
		// anchor (232, 10), its lower right corner.
		return pos;
	}
}
