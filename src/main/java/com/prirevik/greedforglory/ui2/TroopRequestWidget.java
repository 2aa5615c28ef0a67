/*
 * Chat row for a troop request. build lays out the avatar, the name, a fixed request caption, the
 * time label, the request text and, outside chat, a TroopRequestButton. setMessage copies a Chat
 * message into the labels and picks the button's state from the donor count and housing fill.
 * addTroop records one donation and reapplies the message. Clicks go to RequestClickListener and
 * button toggles go to RequestToggleListener, which report to the row listener and the
 * RequestListener.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.message.Chat;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

/**
 * Chat row showing a troop request and its donation progress.
 */
public class TroopRequestWidget extends ChatBubbleRow
{

    /**
     * Gets select and deselect calls from RequestToggleListener. It must be set before the button
     * is toggled.
     */
    RequestListener listener;

    /**
     * Shows housing filled against housing needed and holds the toggle button. It is added to the
     * layout only when the row is not in chat.
     */
    TroopRequestButton progressBar;

    Label countLabel;

    public TroopRequestWidget( MainGame mainGame, FallbackSkin skin, Chat message, boolean inChat, boolean isPublic )
    {
        super( mainGame, skin, message, inChat, isPublic );
    }

    public void setListener( RequestListener listener )
    {
        this.listener = listener;
    }

    @Override
    public void setMessage( Chat message )
    {
        nameLabel.setText( message.senderName );
        avatar.setAppearance( message.appearance );
        messageLabel.setText( message.text );
        refresh();

        // The bar takes raw housing numbers. For example, 10 of 20 means half full.
        progressBar.setProgress( message.housingFilled.intValue(), message.housingNeeded.intValue() );
        // A request stays open while there are fewer than 5 donors and housing is not full. With
        // no donors it shows REQUESTING_TROOPS. With some donors it shows TROOPS_DONATED and the
        // count out of 5, such as 2 of 5. Five donors or full housing switch it to THANKS.
        if ( message.donorCount.intValue() < 5 && message.housingFilled.intValue() < message.housingNeeded.intValue() )
        {
            if ( message.donorCount.intValue() == 0 )
            {
                progressBar.setState( TroopRequestState.REQUESTING_TROOPS, 0, 0 );
            }
            else
            {
                progressBar.setState( TroopRequestState.TROOPS_DONATED, message.donorCount.intValue(), 5 );
            }
        }
        else
        {
            progressBar.setState( TroopRequestState.THANKS, 0, 0 );
        }

        // Stored after the widgets are updated. addTroop passes this same object back in.
        this.message = message;
    }

    @Override
    protected void build( boolean inChat )
    {
        nameLabel = new Label( " ", inChat ? highlightStyle : nameStyle );
        progressBar = new TroopRequestButton( skin );

        avatar = new AvatarWidget( skin );
        avatarFlag = new KingdomFlag( skin, null, true );
        avatar.setOverlay( avatarFlag );

        arrowImage = new Image( arrowDrawable );

        // The header's small label is the row's time label, which refresh() fills.
        timeLabel = new Label( " ", brownStyle );
        // Reads message.text from the inherited field, so that field must already be set when
        // build runs.
        messageLabel = new Label( message.text, messageStyle );
        messageLabel.setWrap( true );
        // left alignment
        messageLabel.setAlignment( Align.left );

        bubble = new Image( skin.getDrawable( "chat/chat_bubble" ) );
        bubble.setVisible( false );

        // Padding of 5 scaled units above and below separates stacked request rows.
        Table topRow = new Table().padBottom( UiUtils.scale( 5 ) ).padTop( UiUtils.scale( 5 ) );
        add( topRow );

        topRow.add( avatar ).width( avatarSize ).height( avatarSize ).top();

        Table bodyTable = new Table();

        topRow.add( bodyTable ).expandX().fillX().left().padLeft( UiUtils.scale( 5 ) );

        Table headerRow = new Table();
        headerRow.add( nameLabel ).padLeft( UiUtils.scale( 5 ) );
        headerRow.add( new Label( Localizer.getGenericString( "REQUEST_TROOPS_MESSAGE" ), messageStyle ) ).expandX()
                .left().padLeft( UiUtils.scale( 5 ) );
        headerRow.add( timeLabel ).padRight( UiUtils.scale( 5 ) );
        headerRow.add( arrowImage );
        bodyTable.add( headerRow ).expandX().fillX();
        // Lays out the row and its header now, so sizes exist before more cells are added.
        layout();
        headerRow.layout();
        invalidate();

        bodyTable.row();
        // The hidden bubble image is never added to the row. Its preferred width only sets the
        // message width: 80% of the bubble's width.
        bodyTable.add( messageLabel ).expandX().left().width( bubble.getPrefWidth() * 0.8f );

        // In chat the request shows no progress button, so it cannot be donated to from there.
        if ( !inChat )
        {
            bodyTable.row();
            bodyTable.add( progressBar ).expandX().fillX();
        }

        arrowImage.setVisible( !inChat );
        setTouchable( Touchable.enabled );

        addListener( new RequestClickListener( this ) );
        // Toggle events go to the button's listener. RequestClickListener skips clicks on the
        // button so the same tap is not handled twice.
        progressBar.getButton().addListener( new RequestToggleListener( this ) );
    }

    @Override
    public Vector2 getPosition()
    {
        // Return the position of the arrow
        return new Vector2( arrowImage.getX() + arrowImage.getPrefWidth(),
                arrowImage.getY() + arrowImage.getPrefHeight() );
    }

    /**
     * Adds one donor and the troop's housing space, then runs setMessage again to redraw. Returns
     * true once the request is complete. For example, 15 of 20 filled plus a unit taking 5 gives
     * 20 of 20, so it returns true.
     */
    public boolean addTroop( UnitType troopType )
    {
        ++message.donorCount;
        message.housingFilled = message.housingFilled.intValue() + UnitStats.getHousingSpace( troopType );
        setMessage( this.message );

        if ( message.donorCount.intValue() >= 5 || message.housingFilled.intValue() >= message.housingNeeded.intValue() )
        {
            return true;
        }
        return false;
    }

    public void uncheck()
    {
        // In scene2d, setChecked fires a change event by default. That reaches
        // RequestToggleListener and so calls onRequestDeselected.
        progressBar.getButton().setChecked( false );
    }
}
