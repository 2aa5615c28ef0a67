/*
 * Builds the options popup inside a vertically scrolling pane: a grid of on/off tiles for music,
 * sound, notifications and low graphics, a two-column grid of action buttons, and an account info
 * box. Toggle states are read at construction from the "notification_prefs" preferences and
 * NotificationManager. Each toggle gets a listener that writes the change back and syncs it.
 * Button listeners receive this window and reach back into its mainGame, signOutButton or
 * switchAccount. switchAccount closes the popup, opens the account chooser and sends a
 * GetExistingUsersMessage; when needed, it first fetches the social user id once through
 * LoginCallback.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.GetExistingUsersMessage;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.NotificationManager;
import com.prirevik.greedforglory.terrain.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OptionsWindow extends PopupWindow
{
    private ToggleSwitch musicToggle;
    private ToggleSwitch soundToggle;
    private ToggleSwitch notificationToggle;
    private ToggleSwitch graphicsToggle;
    /**
     * Package-private so SignOutListener can fade it out after signing out.
     */
    TextButton signOutButton;
    private Table optionsGrid;

    /**
     * The parameters take height before width, while the super constructor takes width first, so
     * the two are passed in swapped order to put each in place.
     */
    public OptionsWindow( final MainGame game, FallbackSkin skin, float prefHeight, float prefWidth )
    {
        super( skin, prefWidth, prefHeight, "optionsWindow" );
        // Fixed here and read by the listeners. The inherited game field is separate and is
        // reassigned in showOnStage.
        this.mainGame = game;
        // This one store holds the music, sound and low-graphics flags. The same object is handed
        // to the listeners that write them, so values they flush are read here the next time the
        // window is built.
        final Preferences musicPrefs = Gdx.app.getPreferences( "notification_prefs" );
        // When nothing is stored yet, music and sound start on and low graphics starts off.
        musicToggle = new ToggleSwitch( skin, musicPrefs.getBoolean( "musicSettingKey", true ) );
        soundToggle = new ToggleSwitch( skin, musicPrefs.getBoolean( "soundSettingKey", true ) );
        notificationToggle = new ToggleSwitch( skin, NotificationManager.areNotificationsEnabled() );
        graphicsToggle = new ToggleSwitch( skin, musicPrefs.getBoolean( "lowGraphicsSettingKey", false ) );

        // The checked drawable is null, so the sign-out button has only up and down looks.
        TextButton.TextButtonStyle normalStyle =
            new TextButton.TextButtonStyle( skin.getDrawable( "achievements/achievements_google_login" ),

                skin.getDrawable( "achievements/achievements_google_login_down" ), null,
                skin.getFont( "pb-shadow-20" ) );
        normalStyle.fontColor = skin.getColor( "white" );

        signOutButton = new TextButton( Localizer.getGenericString( "GOOGLE_SIGN_OUT" ), normalStyle );
        this.optionsGrid = new Table();

        signOutButton.addListener( new SignOutListener( this ) );
        musicToggle.setListener( new MusicToggleListener( this, musicPrefs ) );
        soundToggle.setListener( new SoundToggleListener( this, musicPrefs ) );
        notificationToggle.setListener( new NotificationToggleListener( this ) );
        graphicsToggle.setListener( new LowGraphicsListener( this, musicPrefs ) );

        Label titleLabel = new Label( Localizer.getGenericString( "OPTIONS_TITLE" ), skin, "popup-title" );
        // innerTable is the title band made by PopupWindow.buildLayout, which runs inside the
        // super constructor, so it already exists here.
        innerTable.add( titleLabel );
        Table toggleGrid = new Table();

        // Each toggle tile is a Stack: the box image underneath, and on top a row with the icon
        // followed by a label stacked above the toggle.
        Table musicOptionContent = new Table();
        Stack musicOptionStack = new Stack();
        musicOptionStack.add( new Image( skin.getDrawable( "options/options_box" ) ) );
        musicOptionContent.add( new Image( skin.getDrawable( "options/options_icon_music" ) ) ).expand();
        Table musicToggleTable = new Table();
        musicToggleTable.add( new Label( Localizer.getGenericString( "OPTIONS_MUSIC" ), skin ) ).expandX().left()
            .padBottom( 10f );
        musicToggleTable.row();
        musicToggleTable.add( musicToggle );
        musicOptionContent.add( musicToggleTable ).expand().left();
        musicOptionStack.add( musicOptionContent );

        Table soundOptionContent = new Table();
        Stack soundOptionStack = new Stack();
        soundOptionStack.add( new Image( skin.getDrawable( "options/options_box" ) ) );
        soundOptionContent.add( new Image( skin.getDrawable( "options/options_icon_sound" ) ) ).expand();
        Table soundToggleTable = new Table();
        soundToggleTable.add( new Label( Localizer.getGenericString( "OPTIONS_SOUND" ), skin ) ).expandX().left()
            .padBottom( 10f );
        soundToggleTable.row();
        soundToggleTable.add( soundToggle );
        soundOptionContent.add( soundToggleTable ).expand().left();
        soundOptionStack.add( soundOptionContent );

        Table notificationOptionContent = new Table();
        Stack notificationOptionStack = new Stack();
        notificationOptionStack.add( new Image( skin.getDrawable( "options/options_box" ) ) );
        notificationOptionContent.add( new Image( skin.getDrawable( "options/options_icon_notifications" ) ) )
            .expand();
        Table notificationToggleTable = new Table();
        notificationToggleTable.add(
            new Label( Localizer.getGenericString( "OPTIONS_NOTIFICATIONS" ), skin ) ).expandX().left()
            .padBottom( 10f );
        notificationToggleTable.row();
        notificationToggleTable.add( notificationToggle );
        notificationOptionContent.add( notificationToggleTable ).expand().left();
        notificationOptionStack.add( notificationOptionContent );

        Table graphicsOptionContent = new Table();
        Stack graphicsOptionStack = new Stack();
        graphicsOptionStack.add( new Image( skin.getDrawable( "options/options_box" ) ) );
        graphicsOptionContent.add( new Image( skin.getDrawable( "options/options_icon_notifications" ) ) ).expand();
        Table graphicsToggleTable = new Table();
        graphicsToggleTable.add(
            new Label( Localizer.getGenericString( "OPTIONS_LOW_GRAPHICS" ), skin ) ).expandX().left()
            .padBottom( 10f );
        graphicsToggleTable.row();
        graphicsToggleTable.add( graphicsToggle );
        graphicsOptionContent.add( graphicsToggleTable ).expand().left();
        graphicsOptionStack.add( graphicsOptionContent );
        // createOptionButton returns the stacked button. The two floats pad the icon on its left
        // and right, scaled through UiUtils.scale.
        Stack reportStack = createOptionButton(
            "options/options_icon_report",
            UiUtils.scale( - 5f ),
            0f,
            Localizer.getGenericString( "OPTIONS_FORUM" ),
            new MainMenuClickListener( this ) );
        createOptionButton(
            "options/options_icon_forum",
            0f,
            0f,
            Localizer.getGenericString( "OPTIONS_FORUM_FEEDBACK" ),
            new ButtonActionListener( this ) );
        Stack changeNameStack = createOptionButton(
            "options/options_icon_name", UiUtils.scale( 10f ), UiUtils.scale( 5f ),
            Localizer.getGenericString( "OPTIONS_CHANGE_NAME" ),
            new ChangeNameListener( this, game, skin ) );
        // The language label is the locale's name written in that same locale, because
        // getDisplayName is given the locale itself as the display language.
        final Locale languageLocale = Localizer.getLocale( game.getAudioSettings().getLanguage() );
        final String languageName = languageLocale.getDisplayName( languageLocale );
        Stack languageStack = createOptionButton(
            "options/options_icon_language",
            UiUtils.scale( 10f ), 0f,
            languageName,
            new LanguageOptionListener( this, game, skin, musicPrefs ) );
        Stack helpTranslateStack = createOptionButton(
            "options/options_icon_improve",
            UiUtils.scale( 10f ), UiUtils.scale( 5f ),
            Localizer.getGenericString( "OPTIONS_HELP_TRANSLATE" ),
            new FeedbackListener( this ) );
        Stack switchAccountStack = createOptionButton(
            "options/options_icon_recover",
            UiUtils.scale( 10f ), UiUtils.scale( 5f ),
            Localizer.getGenericString( "SWITCH_ACCOUNT" ),
            new SwitchAccountListener( this ) );
        // The toggle grid has two columns: music and sound in the first row, then notifications
        // and low graphics.
        toggleGrid.add( musicOptionStack );
        toggleGrid.add( soundOptionStack );
        toggleGrid.row();
        toggleGrid.add( notificationOptionStack );
        // On iOS the graphics tile is not added, so the second row holds only notifications.
        if ( Gdx.app.getType() != Application.ApplicationType.iOS )
        {
            toggleGrid.add( graphicsOptionStack );
        }

        // The account box stacks labels for username, player id, login time and app version, one
        // per row, over the box image.
        Stack accountInfoStack = new Stack();
        Table infoTable = new Table();
        infoTable.add( new Label( Localizer.getGenericString( "USERNAME" ) + " " + game.getCityState().getUserName(), skin ) ).expandX();
        infoTable.row();
        infoTable.add(
            new Label( Localizer.getGenericString( "SETTINGS_EMAIL" ) + " " + game.getEffectivePlayerId(),
                skin ) ).expandX();
        infoTable.row();
        infoTable
            .add( new Label( Localizer.getGenericString( "USERID" ) + " " + Long.toString( game.getCityState().getLoginTime() ), skin ) )
            .expandX();
        infoTable.row();
        infoTable.add(
            new Label( Localizer.getGenericString( "VERSION" ) + " " + game.getDeviceInfo().getVersion(), skin ) )
            .expandX().padBottom( UiUtils.scale( 10f ) );
        accountInfoStack.add( new Image( skin.getDrawable( "options/options_box" ) ) );
        accountInfoStack.add( infoTable );

        // The order of this list sets the button order in the grid, filled left to right, two per
        // row.
        List<Actor> actorList = new ArrayList<Actor>();
        actorList.add( reportStack );
        actorList.add( changeNameStack );
        actorList.add( switchAccountStack );
        actorList.add( languageStack );
        // The translate-help button is left out only when the language's display name equals
        // "english", ignoring case.
        if ( !languageName.equalsIgnoreCase( "ENGLISH" ) )
        {
            actorList.add( helpTranslateStack );
        }
        // Sign-out is listed only for Google builds with an active Google sign-in.
        if ( game.isGoogleBuild() && game.getSocialAccounts().isGoogleSignedIn() )
        {
            actorList.add( signOutButton );
        }
        // Defaults apply to cells added after this call, so it must come before the loop.
        optionsGrid.defaults().pad( UiUtils.scale( 5f ) );
        int index = 0;
        for ( Actor actor : actorList )
        {
            optionsGrid.add( actor );
            // A row break after each odd index gives two columns. With six actors, breaks follow
            // indexes 1, 3 and 5, giving three full rows; with five, the last row holds one
            // button.
            if ( index % 2 == 1 )
            {
                optionsGrid.row();
            }
            index++;
        }
        Table optionsTable = new Table();
        optionsTable.debug();
        optionsTable.add( toggleGrid ).expandX().padTop( UiUtils.scale( 10f ) );
        optionsTable.row();
        optionsTable.add( optionsGrid ).padTop( UiUtils.scale( 5f ) ).padBottom( UiUtils.scale( 5f ) );
        optionsTable.row();
        // The account box is given the toggle grid's preferred width so the two blocks line up.
        optionsTable.add( accountInfoStack ).width( toggleGrid.getPrefWidth() ).padBottom( UiUtils.scale( 20f ) )
            .expandX();
        ScrollPane pane = new ScrollPane( optionsTable, skin, "battlelog_window" );
        // Horizontal scrolling is disabled and vertical scrolling is enabled. Turning off fading
        // keeps the scroll bars visible.
        pane.setScrollingDisabled( true, false );
        pane.setFadeScrollBars( false );
        // contentArea is the region below the title band that PopupWindow builds.
        contentArea.add( pane ).padTop( UiUtils.scale( 20f ) ).padBottom( UiUtils.scale( 25f ) ).expand().fill();
    }

    /**
     * Builds an action button as a Stack: the styled Button underneath, and a row with the icon
     * and text label on top.
     */
    private Stack createOptionButton( String imageName, float iconLeftPad, float iconRightPad, String buttonText,
                                      ChangeListener clickListener )
    {
        Button.ButtonStyle style = new Button.ButtonStyle();
        style.up = skin.getDrawable( "buttons/button_orange_w367" );
        style.down = skin.getDrawable( "buttons/button_orange_w367_down" );

        Stack stack = new Stack();
        Table content = new Table();
        content.add( new Image( skin.getDrawable( imageName ) ) ).padLeft( iconLeftPad ).padRight( iconRightPad );

        Label.LabelStyle labelStyle = new Label.LabelStyle( skin.getFont( "pb-shadow-24" ), skin.getColor( "white" ) );
        content.add( new Label( buttonText, labelStyle ) ).expandX().left();
        // The content row is the top child of the Stack, so disabling touch on it lets taps fall
        // through to the button below.
        content.setTouchable( Touchable.disabled );
        final Button button = new Button( style );
        button.addListener( clickListener );
        stack.add( button );
        stack.add( content );
        return stack;
    }

    /**
     * Set the first time switchAccount asks the social account for the user id. switchAccount
     * never clears it, so any later call with a null id goes on to send the message without a
     * social user id.
     */
    boolean retryPending = false;

    /**
     * Called with null from SwitchAccountListener and with the fetched id from LoginCallback. Each
     * call closes this window and shows a new AccountChooserWindow before building the message.
     */
    final void switchAccount( String userId )
    {

        this.close();
        new AccountChooserWindow( this.skin, null ).showOnStage( this.game.getStage(), this.game );
        GetExistingUsersMessage message = new GetExistingUsersMessage();
        // Emails are filled in only when a HUD exists; otherwise the field keeps its default.
        if ( this.game.getHud() != null )
        {
            message.emails = this.game.getHud().getEmails();
        }

        // The player id is turned into a string, or null, by MainGame.toStringOrNull.
        message.privateLoginInfo.playerId = MainGame.toStringOrNull( (Object)this.game.getEffectivePlayerId() );
        if ( this.game.getSocialAccounts() != null )
        {
            if ( this.game.getSocialAccounts().isLoggedIn() )
            {

                // When logged in but no id is known yet, user info is requested and the method
                // returns without sending. The message then goes out from the LoginCallback
                // re-entry instead.
                if ( userId == null )
                {
                    // ask the social account for the user id once, then retry from the callback
                    if ( !this.retryPending )
                    {
                        this.retryPending = true;
                        this.game.getSocialAccounts().requestUserInfo( new LoginCallback( this ) );
                        return;
                    }
                }
                else
                {

                    try
                    {
                        // The id must parse as a decimal long; for example, "12345" becomes
                        // 12345L. For a non-numeric id, the error goes to the HUD, socialUserId
                        // stays unset and the message is still sent.
                        message.privateLoginInfo.socialUserId = Long.valueOf( userId );
                    }
                    catch ( NumberFormatException e )
                    {
                        this.game.getHud().reportError( e );
                    }
                }
            }

            // The alternate account id is added whenever one exists, whether or not the user is
            // logged in.
            if ( this.game.getSocialAccounts().hasAlternateAccount() )
            {
                message.privateLoginInfo.alternateAccountId =
                    MainGame.toStringOrNull( (Object)this.game.getSocialAccounts().getAlternateAccountId() );
            }
        }

        // Reached on every path except the first null-id request, which returns early.
        this.game.getNetwork().send( message );

    }

    final MainGame mainGame;

}
