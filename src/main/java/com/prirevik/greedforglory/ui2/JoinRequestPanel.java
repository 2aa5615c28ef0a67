/*
 * Builds the chat-list panel for a join request: a header with close image, sender name, request
 * text, time and menu icon, and in full mode the sender's flag-overlaid portrait beside an accept
 * button. initStyles creates the widgets once and relayout rebuilds the table tree from them on
 * each call. The whole panel carries one JoinRequestClickListener, so touches anywhere, header
 * included, go through its left-quarter dismiss rule, while the accept button runs
 * JoinRequestAcceptListener.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.message.InboxMessage;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

public class JoinRequestPanel extends ChatMessageWidget {

	private Table headerTable;
	private Table buttonTable;

	private ResourceIcon portrait;
	private Label nameLabel;

	TextButton acceptButton;

	public JoinRequestPanel( FallbackSkin assets, InboxMessage message, float width ) {
		super( assets, message, width );
		initStyles();
		relayout();
	}

	@Override
	public void relayout() {
		clearChildren();
		super.relayout();
		// Compact mode shows only the header and keeps the close image visible in it.
		if ( compact ) {
			headerTable.padBottom( UiUtils.scale( 10 ) );
			add( headerTable );
		}
		else {
			// A new mainTable and imageTable are built on every call because clearChildren drops
			// the previous ones; the portrait is a square of the row height.
			Table mainTable = new Table();
			mainTable.add( headerTable ).expandX().fillX();
			mainTable.row();
			
			Table imageTable = new Table();
			imageTable.add( portrait ).width( ChatMessageRow.ROW_HEIGHT ).height( ChatMessageRow.ROW_HEIGHT );
			imageTable.add( buttonTable ).expandX().fillX();
			mainTable.add( imageTable ).expandX().fillX();

			add( mainTable );
		}
	}

	void initStyles() {
		portrait = new ResourceIcon( assets );
		portrait.setAppearance( message.sender );

		UnitIcon portraitOverlay = new UnitIcon( assets, null, true );
		portraitOverlay.setFlag( message.flag, true );
		portrait.setOverlay( portraitOverlay );

		closeImage = new Image( closeIcon, Scaling.none );
		iconImage = new Image( assets.getDrawable( "popup/battlelog_icon_menu" ), Scaling.none );
		timeLabel = new Label( " ", timeStyle );
		nameLabel = new Label( message.name, highlightStyle );

		headerTable = new Table();
		headerTable.add( closeImage ).padRight( UiUtils.scale( 5 ) ).expandY().center();
		headerTable.add( nameLabel ).padRight( UiUtils.scale( 5 ) ).expandY().fillY();
		headerTable.add( new Label( Localizer.get( "JOIN_REQUEST_INFO" ), infoStyle ) ).expand().left().fillY();
		headerTable.add( timeLabel ).expandY().fillY().padRight( UiUtils.scale( 5 ) );
		headerTable.add( iconImage ).expandY().fillY();

		acceptButton = new TextButton( Localizer.get( "INVITE_ACCEPT" ), bannerButtonStyle );

		buttonTable = new Table();
		buttonTable.add( acceptButton ).expandX().fillX().padTop( UiUtils.scale( 10 ) );
		acceptButton.addListener( new JoinRequestAcceptListener( JoinRequestPanel.this ) );

		// Enabled on the panel itself so the click listener receives taps on any part of it.
		this.setTouchable( Touchable.enabled );
		this.addListener( new JoinRequestClickListener( JoinRequestPanel.this ) );
	}

	@Override
	public Vector2 getAnchorPoint() {
		// Uses the icon's x and y, which are in the header table's coordinates, plus its preferred
		// size, giving its upper right corner; e.g. x 300, y 4 and a 32 by 32 icon give (332, 36).
		return new Vector2( iconImage.getX() + iconImage.getPrefWidth(), iconImage.getY() + iconImage.getPrefHeight() );
	}
}
