/*
 * Base modal popup that fills its parent with a dark backdrop and holds a fixed-size panel. The
 * panel is a stretched background image, a title band with close and back buttons, and a content
 * area below it. Subclasses put their title in innerTable and their body in contentArea.
 * showOnStage inserts the popup just after the current screen's root group and gives it keyboard
 * and scroll focus; close removes it and fires the optional close callback once. Each drawn frame
 * resets the game's session start.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;

import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui.BaseScreen;

import java.text.DecimalFormat;

public class PopupWindow extends TitledWindow
{

    public PopupWindow( FallbackSkin skin, float prefWidth, float prefHeight, String windowId )
    {
        super( "", skin );
        this.prefWidth = prefWidth;
        this.prefHeight = prefHeight;
        this.skin = skin;
        this.popupSkin = skin;
        // The profile is the city state of the running MainGame, taken from the application
        // listener rather than from a parameter.
        profile = ( (MainGame)Gdx.app.getApplicationListener() ).getCityState();
        this.windowId = windowId;
        // The two sizes must be assigned before this call, because buildLayout sizes every part
        // from them.
        buildLayout( skin );
    }

    @Override
    public float getPrefWidth()
    {
        // Returns the fixed size given at construction rather than a size computed from the
        // contents.
        return prefWidth;
    }

    @Override
    public float getPrefHeight()
    {
        return prefHeight;
    }

    public void setCloseCallback( PopupCloseCallback closeCallback )
    {
        this.closeCallback = closeCallback;
    }

    public void setCloseButtonVisible( boolean closeButtonVisible )
    {
        // closeButton is created in buildLayout, which the constructor always runs, so this works
        // on any constructed popup.
        closeButton.setVisible( closeButtonVisible );
    }

    private void buildLayout( Skin skin )
    {
        setModal( true );
        setTitle( "" );
        setBackground( skin.getDrawable( "popup/blackbg" ) );
        setFillParent( true );
        Stack outerStack = new Stack();
        Table backgroundBox = new Table();
        Drawable bgDrawable = SkinDrawables.loadDrawable( skin, "popup_bg_full" );
        backgroundBox.add( new Image( bgDrawable, Scaling.stretch ) ).expand().left().width( prefWidth )
            .height( prefHeight );
        // Ratio of panel height to the background image's natural height; for example, an image
        // 400 high in a 600-high panel gives 1.5.
        backgroundScale = 1.0f / ( bgDrawable.getMinHeight() / prefHeight );

        Table titleBorderBox = new Table();
        innerTable = new Table();
        Stack borderStack = new Stack();
        // The title band is inset by 18 at the top and on each side, and takes 19% of the panel
        // height.
        titleBorderBox.add( borderStack ).expand().width( prefWidth - 2 * 18 ).height( prefHeight * 0.19f ).top()
            .padTop( 18 ).padLeft( 18 ).padRight( 18 );
        Table closeButtonCell = new Table();

        closeButton = new Button( skin, "popup_close" );
        closeButton.addListener( new PopupCloseButtonListener( this ) );
        closeButtonCell.add( closeButton ).expand().right().top().padTop( UiUtils.scale( - 2 ) ).padRight( UiUtils.scale( 0 ) );
        Table backButtonCell = new Table();
        backButton = new Button( skin, "popup_back" );
        // The back button starts hidden and gets no listener here.
        backButton.setVisible( false );
        backButtonCell.add( backButton ).expand().left().top().padTop( UiUtils.scale( 2 ) ).padLeft( UiUtils.scale( 12 ) );
        borderStack.add( innerTable );
        borderStack.add( closeButtonCell );
        borderStack.add( backButtonCell );

        Table contentCell = new Table();
        contentArea = new Table();
        // Content starts below the title band (top pad of 19%) and takes the remaining 81% of the
        // height, at 95% of the panel width.
        contentCell.add( contentArea ).expand().fill().width( prefWidth * .95f ).padTop( prefHeight * 0.19f )
            .height( prefHeight * 0.81f ).padBottom( UiUtils.scale( 10 ) );

        outerStack.add( backgroundBox );
        outerStack.add( titleBorderBox );
        outerStack.add( contentCell );
        add( outerStack ).expand();
    }

    public void show( MainGame game )
    {
        showOnStage( game.getStage(), game );
    }

    /** The form most callers use for showOnStage. */
    public void show( Stage stage, MainGame game )
    {
        showOnStage( stage, game );
    }

    /**
     * Sets game first, because draw and close use it. Adding the popup just after the screen's
     * root group, then calling toFront, keeps it above the screen content. Keyboard and scroll
     * focus move to the popup.
     */
    public void showOnStage( Stage stage, MainGame game )
    {
        this.game = game;
        game.onAnalyticsEvent( windowId );
        pack();
        // The cast throws ClassCastException if the current screen is not a BaseScreen.
        BaseScreen screen = (BaseScreen)game.getScreen();
        stage.getRoot().addActorAfter( screen.getRootGroup(), this );
        toFront();
        stage.setKeyboardFocus( this );
        stage.setScrollFocus( this );
        screen.addActor( this );
    }

    @Override
    public void draw( SpriteBatch batch, float parentAlpha )
    {
        // Runs on every frame the popup is drawn.
        game.resetSessionStart();
        super.draw( batch, parentAlpha );
    }

    public void close()
    {
        Screen screen = game.getScreen();
        if ( screen instanceof BaseScreen )
        {
            BaseScreen baseScreen = (BaseScreen)screen;
            // Logs the underlying screen's name as an analytics event, mirroring showOnStage,
            // which logged windowId.
            game.onAnalyticsEvent( baseScreen.getScreenName() );
            baseScreen.removeActor( this );
        }
        // Removal is queued as an action, so it happens when the popup next acts rather than in
        // the middle of the current event.
        addAction( Actions.removeActor() );
        if ( closeCallback != null )
        {
            closeCallback.onDismiss();
            // Cleared after the call so that a second close does not notify again.
            closeCallback = null;
        }
    }

    private float prefWidth;
    private float prefHeight;
    /**
     * Starts at 1 and is replaced in buildLayout.
     */
    protected float backgroundScale = 1.0f;
    protected Button backButton;
    protected Button closeButton;
    protected Table innerTable;
    protected String windowId;
    protected FallbackSkin skin;
    /** The name some windows use for skin. */
    protected FallbackSkin popupSkin;
    protected DecimalFormat numberFormat = new DecimalFormat();
    /**
     * Starts as the application listener, so game can be used before showOnStage, which overwrites
     * it.
     */
    protected MainGame game = (MainGame)Gdx.app.getApplicationListener();
    protected PlayerState profile;
    protected Table contentArea;
    protected PopupCloseCallback closeCallback;

    /** The name some callers use for close(). */
    public void dismiss()
    {
        close();
    }

    /** The name some callers use for show(MainGame). */
    public void open( MainGame game )
    {
        show( game );
    }
}
