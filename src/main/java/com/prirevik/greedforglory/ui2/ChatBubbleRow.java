/*
 * Chat message row that draws a speech-bubble image behind a table with the name, time, an
 * optional subtitle and wrapped text, next to an avatar that carries a kingdom flag. build takes
 * whether the message is the player's own and creates every widget. setMessage fills those widgets
 * from a Chat, so build must have run first. The inner table ignores touches so that a click
 * listener on the row handles them, and getPosition reports where the user-info image sits within
 * the row.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.Chat;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

/**
 * Chat row layout with an avatar, a kingdom flag overlay and a speech bubble holding the name,
 * time, subtitle and text.
 */
public class ChatBubbleRow extends ChatMessageRow
{
    public ChatBubbleRow( MainGame game, FallbackSkin skin, Chat message, boolean isPlayerMessage,
                           boolean showReply )
    {
        // All setup runs in the superclass constructor.
        super( game, skin, message, isPlayerMessage, showReply );
    }

    @Override
    public void setMessage( Chat message )
    {

        messageLabel.setText( message.text );
        // A non-empty name, or a negative senderId, shows the name exactly as given. A positive id
        // with an empty name falls back to NO_NAME. An id of zero with an empty name leaves the
        // label unchanged.
        if ( message.senderName.length() > 0 || message.senderId < 0 )
        {
            nameLabel.setText( message.senderName );
        }
        else if ( message.senderId > 0 )
        {
            nameLabel.setText( Localizer.getGenericString( "NO_NAME" ) );
        }
        // For example, an empty subtitle hides the label and takes it out of the layout; a
        // non-empty one replaces its text.
        if ( message.subtitle.length() > 0 )
        {
            subtitleLabel.setText( message.subtitle );
        }
        else
        {
            subtitleLabel.setVisible( false );
            // Ignoring the cell takes the hidden subtitle out of the layout, so it leaves no blank
            // row. Nothing here restores it later.
            infoTable.getCell( subtitleLabel ).ignore();
        }
        // The flag, the appearance and refresh run on every call, whatever the name and subtitle
        // branches did.
        avatarFlag.setFlag( message.flag, true );

        avatar.setAppearance( message.appearance );
        refresh();
    }

    @Override
    protected void build( boolean isPlayerMessage )
    {
        Table innerTable = new Table().padBottom( UiUtils.scale( 2 ) );
        avatar = new AvatarWidget( this.assets );
        avatarFlag = new KingdomFlag( this.assets, null, true );

        avatar.setOverlay( avatarFlag );
        // The player's own messages use highlightStyle for the name; all others use nameStyle.
        nameLabel = new Label( " ", isPlayerMessage ? highlightStyle : nameStyle );
        subtitleLabel = new Label( " ", smallInfoStyle );
        bottomImage = new Image( userInfoDrawable );
        timeLabel = new Label( " ", brownStyle );
        messageLabel = new Label( " ", infoStyle );
        messageLabel.setWrap( true );
        // left alignment
        messageLabel.setAlignment( Align.left );
        topImage = new Image( assets.getDrawable( "chat/chat_bubble" ) );
        if ( isPlayerMessage )
        {
            bottomImage.setVisible( false );
        }
        // The avatar is a top-aligned square, ROW_HEIGHT on each side.
        innerTable.add( avatar ).top().width( ROW_HEIGHT ).height( ROW_HEIGHT );
        infoTable = new Table().padLeft( UiUtils.scale( 12f ) ).padRight( UiUtils.scale( 7f ) ).padBottom( UiUtils.scale( 5f ) );
        infoTable.add( nameLabel ).expandX().left();
        infoTable.add( this.timeLabel ).right();
        // Only other players' messages get the user-info image cell, placed after the time label
        // in the first row.
        if ( !isPlayerMessage )
        {
            infoTable.add( bottomImage ).padLeft( UiUtils.scale( 5f ) ).right().padTop( UiUtils.scale( 5f ) );
        }
        infoTable.row();
        infoTable.add( subtitleLabel ).expandX().left();
        infoTable.row();
        // The message wraps at 80% of the bubble art width.
        float width = 0.8f * topImage.getImageWidth();
        // colspan 2 lets the text span both the name and time columns.
        infoTable.add( messageLabel ).colspan( 2 ).width( width ).top().expandX().fillX().left();
        infoTable.row();
        // This empty cell takes the spare height, so the rows above stay pinned to the top of the
        // bubble.
        infoTable.add().expandY();
        Stack bg = new Stack();
        bg.add( topImage );
        bg.add( infoTable );
        // The bubble stack takes all remaining space, with 5 scaled units of padding on the right.
        innerTable.add( bg ).expand().fill().padRight( UiUtils.scale( 5f ) );
        // Children ignore touches so that the row itself receives every click.
        innerTable.setTouchable( Touchable.disabled );
        this.setTouchable( Touchable.enabled );
        // The click listener holds this row.
        this.addListener( new ChatBubbleRowClickListener( this ) );
        this.add( innerTable );
    }

    @Override
    public Vector2 getPosition()
    {
        Vector2 result = new Vector2();
        // Position of bottomImage relative to this row. The image is hidden for player messages,
        // but its position is still computed.
        bottomImage.localToAscendantCoordinates( this, result );
        return result;
    }

    /**
     * These fields have no initializers. If build runs during the superclass constructor, an
     * initializer, even one of null, would run afterwards and erase what build assigned.
     */
    protected Label nameLabel;
    protected Label subtitleLabel;
    protected Label messageLabel;
    private Table infoTable;
    protected KingdomFlag avatarFlag;

    /**
     * Refreshes the time label and lays the row out again after its text changed.
     */
    protected void updateLayout()
    {
        refresh();
        // invalidateHierarchy marks the parents for layout as well, so containers resize when the
        // text size changes.
        invalidateHierarchy();
    }

}
