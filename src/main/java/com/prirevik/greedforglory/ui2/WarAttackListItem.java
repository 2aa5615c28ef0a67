/*
 * Builds one row of the war attack list over a full-size button. The row shows rank, avatar with
 * flag overlay, name and heart table, cooldown countdown, glory box, coin, iron and mithril
 * counts, race icon and horse cost. The constructor fills every label from the KingdomData. After
 * that, the row is rebound through the individual setters, since setKingdom alone changes nothing
 * on screen. Button clicks go to a RowClickListener given this row. setProgress and
 * updateCountdown compare kingdom.cooldownEnd with the local clock converted by ServerClock to
 * decide whether a cooldown is running.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;

import java.text.DecimalFormat;

import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.CrossroadsChoice;
import com.prirevik.greedforglory.message.KingdomData;
import com.prirevik.greedforglory.message.KingdomFlag;
import com.prirevik.greedforglory.message.UserDisplay;
import com.prirevik.greedforglory.terrain.ArtPaths;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui.ValueChangeListener;

/**
 * Represents a discrete row in the list. Data object refers to the underlying
 * kingdom info.
 *
 */
public class WarAttackListItem extends Stack
{
    /**
     * One shared formatter for every row; DecimalFormat is not thread-safe, so it must only be
     * used from the render thread.
     */
    private static final DecimalFormat decimalFormat = new DecimalFormat();

    /**
     * Styles and drawables are static and built once from the first skin passed in, so every later
     * row reuses them even if given a different skin.
     */
    private static LabelStyle largeLabelStyle;
    private static LabelStyle rankGreenLabelStyle;
    private static LabelStyle rankRedLabelStyle;
    private static LabelStyle whiteLabelStyle;
    private static LabelStyle infoLabelStyle;
    private static LabelStyle gloryLabelStyle;
    private static LabelStyle smallLabelStyle;
    private static LabelStyle gloryValueLabelStyle;
    private static Drawable builderIconDrawable;
    private static Drawable builderNeededDrawable;
    private static Drawable dividerDrawable;
    private static TextButtonStyle bannerButtonStyle;
    private static Drawable userInfoDrawable;
    
    private static ButtonStyle orange2ButtonStyle;
    private static ButtonStyle orangeButtonStyle;
    private static ButtonStyle greenButtonStyle;
    
    /**
     * Holds the name label above the heart table.
     */
    private Table infoTable;
    
    /**
     * Starts as "1" and gets its real text only from setRankAndOwnKingdom; the constructor's rank
     * argument only chooses the button style.
     */
    private Label rankLabel;
    private ResourceIcon kingdomIcon;
    private Label nameLabel;

    /**
     * These labels are kept so the setters can rewrite them; the constructor gives each its first
     * text.
     */
    private Label gloryLabel;
    private Label horsesLabel;
    private Label coinsLabel;
    private Label ironLabel;
    private Label mithrilLabel;
    private Image raceIcon;
    /**
     * A WarHeartsTable showing the heart count against a maximum.
     */
    private WarHeartsTable progressBar;    
    private Label countdownLabel;
    /**
     * Drawn above actionButton in the stack and made untouchable, so it only displays.
     */
    private Table rowTable;
    
    /**
     * Kept for loadStyles and for setHorses, setLeader and setRace, which look up fonts and
     * drawables after construction.
     */
    private Skin skin;
    private MainGame game;
    /**
     * The race currently shown; setRace compares against it to skip redundant lookups.
     */
    private CrossroadsChoice race;
    /**
     * Called by notifyClicked; null until setListener runs.
     */
    private ValueChangeListener<WarAttackListItem> listener;
    private ValueChangeListener<WarAttackListItem> selectionCallback;
    
    /**
     * setProgress, setHorses and updateCountdown read this live, so whatever setKingdom last
     * stored drives their colours and cooldown checks.
     */
    private KingdomData kingdom;
    private Button actionButton;
    /**
     * Passed to the listener on each click and decides the green button style.
     */
    private boolean ownKingdom = false;
    
    /**
     * Builds the row as a Stack: the action button fills the back layer and rowTable is drawn over
     * it, so the whole row area acts as one button.
     */
    public WarAttackListItem( final MainGame game, final FallbackSkin skin, KingdomData kingdom, int 
            rank, boolean ownKingdom, KingdomFlag kingdomFlag )
    {
        this.skin = skin;
        this.kingdom = kingdom;
        this.ownKingdom = ownKingdom;
        this.game = game;
        
        // loadStyles reads this.skin, so the assignments above must come first.
        loadStyles();
        
        // The divider is shared by all rows and loaded lazily on first construction.
        if ( dividerDrawable == null )
            dividerDrawable = skin.getDrawable( "kingdom/kingdom_list_divider" );
        
        rowTable = new Table();
        // left side of the item.
        rankLabel = new Label( "1", whiteLabelStyle );
        rowTable.add( rankLabel ).padLeft( UiUtils.scale( 10 ) ).padRight( UiUtils.scale( 5 ) );
        rowTable.add( new Image( dividerDrawable ) ).padRight(  UiUtils.scale( 5 ) ).fillY();
        
        // The avatar size is 30 scaled by UiUtils.scale, set on the widget before it is added to
        // its table.
        float size = UiUtils.scale( 30 );
        Table iconTable = new Table();
        // A small flag, because the third argument is true, drawn as an overlay on the avatar.
        UnitIcon flag = new UnitIcon( skin, kingdomFlag, true );
        kingdomIcon = new ResourceIcon( skin );
        // The avatar comes from kingdom.alignment; setIcon and setPortrait replace it later.
        kingdomIcon.setAppearance( kingdom.alignment );
        kingdomIcon.setOverlay( flag );
        kingdomIcon.setWidth( size );
        kingdomIcon.setHeight( size );
        
        iconTable.add( kingdomIcon );
        rowTable.add( iconTable ).padRight(  UiUtils.scale( 5 ) );
        
        infoTable = new Table();
        String kingdomName = kingdom.name;
        // Null, empty and single-space names all fall back to the localized NO_NAME text.
        if (  kingdom.name == null || kingdom.name.length() == 0 
                || kingdom.name.equals( " " ) )
        {
            kingdomName = Localizer.getGenericString( "NO_NAME" );
        }
        nameLabel = new Label( kingdomName, whiteLabelStyle );
        infoTable.add( nameLabel ).left();
        infoTable.row();
        
        progressBar = new WarHeartsTable( skin );
        // Sets the raw count and daily max. Unlike setProgress, the max is not raised to the count
        // here, so 7 hearts with a max of 5 are passed as 7 and 5.
        progressBar.setHearts( kingdom.heartCount, kingdom.dailyHeartMax );
        infoTable.add( progressBar ).expandX().left().padRight( UiUtils.scale( 5 ) );
        
        // expandY and fillY let the name and heart column take the full row height.
        rowTable.add( infoTable ).expandY().fillY().left();
        
        LabelStyle txtStyle = new LabelStyle( skin.getFont( "myriad-24" ), skin.getColor( "black" ) );
        // The sample text is only there to measure a width wide enough for an hours, minutes and
        // seconds countdown, so the column does not jump as the text changes.
        countdownLabel = new Label( "10h 55m 55s", txtStyle );
        // The column width is the sample's preferred width plus 10 scaled pixels, fixed for the
        // life of the row.
        rowTable.add( countdownLabel ).width( countdownLabel.getPrefWidth() + UiUtils.scale( 10 ) ).expandY().bottom().padBottom( UiUtils.scale( 5 ) );
        // The default DecimalFormat uses the locale's grouping, so 12345 prints as 12,345 in a
        // locale that groups with commas.
        String gloryString = decimalFormat.format(kingdom.glory);
        
        // expandX with right on this divider takes the spare width, pushing everything after it to
        // the row's right edge.
        rowTable.add( new Image( dividerDrawable )).expandX().right().padRight(  UiUtils.scale( 5 ) );
        gloryLabel = new Label( gloryString, gloryValueLabelStyle );
        Table gloryBoxGroup = new Table();
        Stack stack = new Stack();
        
        // The box image sits behind the glory value in a Stack, and Scaling.fit keeps its aspect
        // ratio inside the cell.
        Image gloryBackBox = new Image( skin.getDrawable( "kingdom/kingdom_list_box_glory") );
        gloryBackBox.setScaling( Scaling.fit );
        stack.add( gloryBackBox );

        Table gloryBox = new Table();
        gloryBox.add( gloryLabel ).expand();
        stack.add( gloryBox );

        // A localized GLORY_UNIT caption goes above the boxed value.
        gloryBoxGroup.add( new Label( Localizer.getGenericString( "GLORY_UNIT" ), infoLabelStyle ) );
        gloryBoxGroup.row();
        gloryBoxGroup.add( stack );
        
        rowTable.add( gloryBoxGroup ).padRight( UiUtils.scale( 3 ) ).padBottom( UiUtils.scale( 4 ) );
        rowTable.add( new Image( dividerDrawable )).padRight(  UiUtils.scale( 3 ) );
        
        // resources!
        LabelStyle resStyle = new LabelStyle( skin.getFont( "pb-shadow-24" ), skin.getColor( "white" ) );
        Table resources = new Table();
        Image coins = new Image( skin.getDrawable( "common/icon_coin_small" ) );
        coins.setScaling( Scaling.fit );
        Image iron = new Image( skin.getDrawable( "common/icon_iron_small" ) );
        iron.setScaling( Scaling.fit );
        
        String coinsString = decimalFormat.format(kingdom.coins);
        coinsLabel = new Label( coinsString, resStyle );
        String ironString = decimalFormat.format(kingdom.iron);
        ironLabel = new Label( ironString, resStyle );
        String mithrilString = decimalFormat.format(kingdom.mithril);
        mithrilLabel = new Label( mithrilString, resStyle );
        
        // expandX with right pushes each icon against its label, so the icons line up at the right
        // of their column.
        resources.add( coins ).expandX().right().padRight( UiUtils.scale( 3 ) );
        resources.add( coinsLabel );
        resources.row();
        resources.add( iron ).expandX().right().padRight( UiUtils.scale( 3 ) );
        resources.add( ironLabel );
        resources.row();
        resources.add( new Image( skin.getDrawable( "common/icon_mithril_small" ), Scaling.fit ) );
        resources.add( mithrilLabel );
        
        rowTable.add( resources ).padRight(  UiUtils.scale( 3 ) );
        
        rowTable.add( new Image( dividerDrawable )).padRight(  UiUtils.scale( 3 ) );
        // crossroads choice
        race = kingdom.race;
        // The race image path comes from ArtPaths. The same race is stored above so that setRace
        // can skip unchanged values.
        raceIcon = new Image( skin.getDrawable( ArtPaths.crossroadsImagePath( kingdom.race ) ));
        raceIcon.setScaling( Scaling.fit );
        rowTable.add( raceIcon ).padRight(  UiUtils.scale( 3 ) );
        
        rowTable.add( new Image( dividerDrawable )).padRight(  UiUtils.scale( 3 ) );
        
        LabelStyle intelStyle = new LabelStyle( skin.getFont( "pb-shadow-30" ), skin.getColor( "white" ) );
        // The horse cost turns soft red when the player cannot afford it, for example a cost of 12
        // with 10 horses owned.
        if( kingdom.horseCost > game.getCityState( ).getHorseCount( ) )
        {
            intelStyle = new LabelStyle( skin.getFont( "pb-shadow-30" ), skin.getColor( "soft-red" ) );
        }
        // The cost is shown negated, so a cost of 12 reads as -12.
        String intelLabel = decimalFormat.format( kingdom.horseCost * -1 );
        horsesLabel = new Label( intelLabel, intelStyle );
        
        Image intelIcon = new Image( skin.getDrawable( "war/war_icon_horses" ) );
        intelIcon.setScaling( Scaling.fit );
        Table intelTable = new Table();
        intelTable.add( intelIcon ).padRight( UiUtils.scale( 5 ) );
        intelTable.add( horsesLabel );
        
        rowTable.add( intelTable ).padRight( UiUtils.scale( 10 ) );
        
        // Your own kingdom uses the green style and starts disabled; other rows alternate orange
        // styles by rank parity, so even ranks get orange2.
        if ( ownKingdom )
        {
            actionButton = new Button( greenButtonStyle );
            // updateCountdown later sets the disabled state from the cooldown alone, so this lasts
            // only until its first call while no cooldown is running.
            actionButton.setDisabled( true );
        }
        else
        {
            if( rank % 2 == 0 )
            {
                actionButton = new Button( orange2ButtonStyle );
            }
            else
            {
                actionButton = new Button( orangeButtonStyle );
            }
            
            actionButton.setDisabled( false );
        }
        // The listener goes on the button, not the row, because rowTable is made untouchable below
        // and clicks pass through it to the button.
        actionButton.addListener( new RowClickListener( this ) );
        
        // Added first, so it is the back layer of the stack; rowTable, added next, draws over it.
        this.add( actionButton );
        this.add( rowTable );
        
        // Without this, labels and icons on top would swallow touches and the button underneath
        // would never see a click.
        rowTable.setTouchable( Touchable.disabled );
    }
    
    /**
     * Requires setListener to have been called first; a click before that throws a
     * NullPointerException.
     */
    void notifyClicked()
    {
        // The second argument tells the listener whether this row is the player's own kingdom.
        listener.onValueChanged( this, ownKingdom );
    }
    
    /**
     * Each style is created only when still null, so the skin is read once per process rather than
     * once per row.
     */
    private void loadStyles()
    {
        if ( orangeButtonStyle == null )
        {
            orangeButtonStyle = new ButtonStyle( skin.getDrawable( "kingdom/button_orange" ),
                    skin.getDrawable( "kingdom/button_orange_down" ), null );
        }
        if ( orange2ButtonStyle == null )
        {
            orange2ButtonStyle = new ButtonStyle( skin.getDrawable( "kingdom/button_orange2" ),
                    skin.getDrawable( "kingdom/button_orange2_down" ), null );
        }
        if ( greenButtonStyle == null )
        {
            greenButtonStyle = new ButtonStyle( skin.getDrawable( "kingdom/button_green" ),
                    skin.getDrawable( "kingdom/button_green_down" ), null );
        }
        
        if ( largeLabelStyle == null )
        {
            largeLabelStyle = new LabelStyle( skin.getFont( "pb-shadow-34" ), skin.getColor( "white" ) );
        }
        if ( rankGreenLabelStyle == null )
        {
            rankGreenLabelStyle = new LabelStyle( skin.getFont( "pb-shadow-20" ), skin.getColor( "rank-green" ) );
        }
        if ( rankRedLabelStyle == null )
        {
            rankRedLabelStyle = new LabelStyle( skin.getFont( "pb-shadow-20" ), skin.getColor( "rank-red" ) );
        }
        if ( whiteLabelStyle == null )
        {
            whiteLabelStyle = new LabelStyle( skin.getFont( "pb-shadow-30" ), skin.getColor( "white" ) );
        }
        if ( infoLabelStyle == null )
        {
            infoLabelStyle = new LabelStyle( skin.getFont( "myriad-20" ), skin.getColor( "info-dark-brown" ) );
        }
        if ( gloryLabelStyle == null )
        {
            // The same font and colour as infoLabelStyle, but held as a separate object.
            gloryLabelStyle = new LabelStyle( skin.getFont( "myriad-20" ), skin.getColor( "info-dark-brown" ) );
        }
        if ( smallLabelStyle == null )
        {
            smallLabelStyle = new LabelStyle( skin.getFont( "pb-shadow-24" ), skin.getColor( "white" ) );
        }
        if ( gloryValueLabelStyle == null )
        {
            gloryValueLabelStyle = new LabelStyle( skin.getFont( "pb-shadow-30" ), skin.getColor( "chat-tan" ) );
        }
        if ( userInfoDrawable == null )
        {
            userInfoDrawable = skin.getDrawable( "chat/chat_user_info" );
        }
        if ( builderIconDrawable == null )
        {
            builderIconDrawable = skin.getDrawable( "kingdom/icon_kingdom_builder" );
        }
        if ( builderNeededDrawable == null )
        {
            builderNeededDrawable = skin.getDrawable( "kingdom/icon_kingdom_builder_needed" );
        }
        if ( bannerButtonStyle == null )
        {
            bannerButtonStyle = new TextButtonStyle( skin.getDrawable( "kingdom/kingdom_banner_button" ),
                    skin.getDrawable( "kingdom/kingdom_banner_button_down" ), null, skin.getFont( "pb-shadow-30" ) );
            // TextButtonStyle's constructor takes only up, down, checked and font, so the font
            // colour and disabled drawable are set afterwards.
            bannerButtonStyle.fontColor = skin.getColor( "white" );
            bannerButtonStyle.disabled = skin.getDrawable( "kingdom/kingdom_banner_button_disabled" );
        }
    }
    
    /**
     * This item is the data model of itself.
     *
     * @return The KingdomData model/entity for this kingdom.
     */
    public KingdomData onAction( )
    {
        // Returns the current reference, whatever the constructor or setKingdom last stored.
        return kingdom;
    }

    /**
     * Setup the listener for action. Action is a click on this row item.
     *
     * @param listener Callback to use when this row's "action" happens.
     */
    public void setListener( ValueChangeListener< WarAttackListItem > listener )
    {
        // Replaces any earlier listener; the row holds only one at a time.
        this.listener = listener;
    }

    /**
     * Changing ownKingdom here only restyles the button; its disabled state is left to
     * updateCountdown.
     */
    public void setRankAndOwnKingdom( int rank, boolean ownKingdom )
    {
        this.ownKingdom = ownKingdom;
        
        // -2000 marks a row that takes no input
        if ( rank == -2000 )
        {
            // Input is switched off for the whole row, and the rank text is still updated below.
            setTouchable( Touchable.disabled );
            selectionCallback = null;
        }
        else 
        {
            // childrenOnly lets the child button take touches while the stack itself ignores them.
            // It also undoes an earlier -2000 call when a row is rebound.
            setTouchable( Touchable.childrenOnly );
            if ( ownKingdom )
            {
                actionButton.setStyle( greenButtonStyle );
            }
            else
            {
                // Same parity rule as the constructor: rank 4 gets orange2 and rank 3 gets orange.
                // With -2000 the style is left as it was.
                actionButton.setStyle( rank % 2 == 0 ?
                        orange2ButtonStyle : orangeButtonStyle );
            }
        }
        
        // The number is shown as given, so a -2000 row displays that value.
        rankLabel.setText( String.valueOf( rank ) );
    }

    public void setGlory( int glory )
    {
        // Uses the same shared formatter as the constructor, so grouping matches the other
        // numbers.
        gloryLabel.setText( decimalFormat.format(glory) );
    }
    
    /**
     * Affordability is checked against kingdom.horseCost, not the intelCost argument, so the
     * colour follows the stored kingdom data.
     */
    public void setHorses( int intelCost )
    {        
        this.horsesLabel.setText( decimalFormat.format( intelCost * -1 ) );
        
        // A new LabelStyle is made on every call so the shared static styles are never mutated.
        LabelStyle intelStyle = new LabelStyle( skin.getFont( "pb-shadow-30" ), skin.getColor( "white" ) );
        // Compares against the city's current horse count, so calling this again after the count
        // changes updates the colour even when the cost stays the same.
        if( kingdom.horseCost > game.getCityState( ).getHorseCount( ) )
        {
            intelStyle = new LabelStyle( skin.getFont( "pb-shadow-30" ), skin.getColor( "soft-red" ) );
        }
        this.horsesLabel.setStyle( intelStyle );
    }

    public void setName( String name )
    {
        // Unlike the constructor, no NO_NAME fallback is applied here; the text is shown as given.
        nameLabel.setText( name );
    }

    /**
     * Only swaps the data reference; labels keep their old text until the individual setters are
     * called.
     */
    public void setKingdom( KingdomData kingdom )
    {
        this.kingdom = kingdom;
    }

    public void setIcon( UserDisplay icon )
    {
        kingdomIcon.setAppearance( icon );
    }
    
    /** The name AttackListAdapter uses when it rebinds a recycled row: the row icon's avatar, as the constructor sets it. */
    public void setPortrait( UserDisplay portrait )
    {
        setIcon( portrait );
    }

    public void setLeader( KingdomFlag kingdomFlag )
    {
        // Each call builds a new UnitIcon and sets it as the overlay, instead of updating the old
        // flag widget.
        UnitIcon flag = new UnitIcon( skin, kingdomFlag, true );
        kingdomIcon.setOverlay( flag );
    }
    
    /**
     * The bar's maximum is never below the current count, so 7 hearts against a daily max of 5
     * show as 7 of 7.
     */
    public void setProgress( int totalHeartCount, int dailyHeartMax )
    {
        int maxRefill = dailyHeartMax;
        if ( dailyHeartMax < totalHeartCount )
        {
            maxRefill = totalHeartCount;
        }
        // An active cooldown is one that ends later than the current time converted to server
        // time.
        if ( kingdom.cooldownEnd.getTime() > ServerClock.toServerTime( System.currentTimeMillis( ) ) )
        {
            // The third argument is true only while the kingdom's cooldown end is still ahead of
            // server time.
            progressBar.refreshHearts( totalHeartCount, maxRefill, true );
        }
        else
        {
            progressBar.refreshHearts( totalHeartCount, maxRefill, false );
        }
    }

    public void setResources( int coinsCount, int ironCount, int mithrilCount )
    {
        // All three counts use the shared formatter, matching the text the constructor sets.
        coinsLabel.setText( decimalFormat.format(coinsCount) );
        ironLabel.setText( decimalFormat.format(ironCount) );
        mithrilLabel.setText( decimalFormat.format(mithrilCount) );
    }

    /**
     * The drawable is looked up again only when the race actually changes, since this may be
     * called every refresh.
     */
    public void setRace( CrossroadsChoice race )
    {
        // Compares by reference with !=; the first value compared is the kingdom.race stored by
        // the constructor.
        if (race != this.race) {
            raceIcon.setDrawable( skin.getDrawable( ArtPaths.crossroadsImagePath( race ) ) );
            this.race = race;
        }
    }
    
    /**
     * Meant to be called repeatedly; while a cooldown runs the button is disabled and dimmed, and
     * once it ends the button is enabled and full colour restored.
     */
    public void updateCountdown() 
    {   
        // Returns without any change when kingdom is null, which setKingdom allows.
        if ( countdownLabel == null || kingdom == null || actionButton == null )
        {
            return;
        }
        
        if ( kingdom.cooldownEnd.getTime() > ServerClock.toServerTime( System.currentTimeMillis( ) ) )
        {
            countdownLabel.setVisible( true );
            actionButton.setDisabled( true );
            // Dims the button to dark grey at 30 percent opacity. This also applies to own-kingdom
            // rows.
            actionButton.setColor( .2f, .2f, .2f, .3f );
            // The remaining time is cooldownEnd minus the converted current time, in the same
            // millisecond units the comparison above uses.
            countdownLabel.setText( 
                    Localizer.formatDurationShort( kingdom.cooldownEnd.getTime() 
                            - ServerClock.toServerTime( System.currentTimeMillis() ) ) );
        }
        else
        {
            // Empty-ish text keeps the label's height while it is hidden.
            countdownLabel.setText( " " );
            countdownLabel.setVisible( false );
            // The button is enabled here even for the player's own kingdom, overriding the
            // constructor's initial disabled state.
            actionButton.setDisabled( false );
            actionButton.setColor( 1f, 1f, 1f, 1f );
        }
    }
}
