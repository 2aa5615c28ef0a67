/*
 * Base battle-log row that builds its visuals in three fixed steps and keeps them for reuse.
 * Fonts, styles and drawables live in static fields that are filled lazily, then copied into
 * per-instance alias fields. The widgets made in buildWidgets are aliased under a second set of
 * names in the same way. A grid with one unit cell per displayable unit type is made once, and
 * updateUnitCells later fills or collapses its cells. Subclasses place the widgets in buildLayout
 * and refresh their contents through update.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.message.BattleRecord;
import com.prirevik.greedforglory.message.UnitSummaryMessage;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Base row for the battle log, a Stack whose layers each subclass builds in buildLayout.
 * Subclasses fill the shared widgets from the BattleRecord, and update refreshes them so a row can
 * show another record.
 */
public abstract class AbstractBattleLogEntry extends Stack {

    /**
     * Styles and drawables are static and loaded once, from the first skin passed to any entry.
     * Later entries reuse them even when given another skin.
     */
    protected static Label.LabelStyle whiteLabelStyle;
    protected static TextButton.TextButtonStyle replayButtonStyle;
    protected static Label.LabelStyle notAvailableStyle;
    protected static Label.LabelStyle silverLabelStyle;

    /**
     * Subclasses read these through the alias fields set at the end of loadResources.
     * redBackground and whiteBackground are loaded but get no alias there.
     */
    protected static Drawable honorIcon;
    protected static Drawable ironIcon;
    protected static Drawable coinIcon;
    protected static Drawable mithrilIcon;
    protected static Drawable menuIcon;
    protected static Drawable dividerIcon;
    protected static Drawable diamondIcon;
    protected static Drawable blueBackground;
    protected static Drawable redBackground;
    protected static Drawable whiteBackground;
    protected static Drawable greenBackground;

    /**
     * timeLabelStyle, brownLabelStyle and notAvailableStyle share a font and colour but are
     * separate objects, so changing one leaves the others as they are.
     */
    protected static Label.LabelStyle lightOrangeLabelStyle;
    protected static Label.LabelStyle brownLabelStyle;
    protected static Label.LabelStyle yellowLabelStyle;
    protected static Label.LabelStyle redLabelStyle;
    protected static Label.LabelStyle timeLabelStyle;

    /**
     * One formatter, shared by every entry, for honor values.
     */
    protected static final DecimalFormat numberFormat = new DecimalFormat();

    /**
     * Filled by buildWidgets. primaryBar, secondaryBar, anchorIcon, contentTable and portraitImage
     * are never assigned in this class.
     */
    protected Label titleLabel;
    protected KingdomFlag primaryBar;
    protected KingdomFlag secondaryBar;
    protected Label subtitleLabel;
    protected Label valueLabel;
    protected Label timeLabel;
    protected BattleLogBanner banner;
    protected TextButton replayButton;
    protected DamageStars starRating;
    public Image anchorIcon;
    protected Label unavailableLabel;
    protected AvatarWidget resultBadge;
    /**
     * The field initializer runs before the constructor body, so the table already exists when
     * buildWidgets fills it.
     */
    protected Table unitGrid = new Table();

    protected Table contentTable;

    /**
     * The record now shown and the viewer's side. isDefense and playerId below are primitive
     * copies taken once in the constructor, so a later change to defending does not reach
     * isDefense unless it is set too.
     */
    protected BattleRecord record;
    protected boolean defending;
    protected long viewerId;

    protected Image portraitImage;

    /**
     * The same object as skin; both are assigned from the constructor argument.
     */
    protected FallbackSkin assets;

    /**
     * Null until setActionListener is called.
     */
    protected BattleLogListener actionListener;

    /*
     * The names BattleLogEntry and BattleLogRevengeEntry give the same skin, flags, styles,
     * drawables and widgets; set from the ones above in the constructor, loadResources and
     * buildWidgets.
     */
    protected FallbackSkin skin;
    protected boolean isDefense;
    protected long playerId;
    /**
     * Copied from the statics on every construction, at the end of loadResources.
     */
    protected Drawable backgroundDrawable, campaignBackgroundDrawable, dividerDrawable, markerDrawable, ratingDrawable;
    protected Drawable goldDrawable, gemDrawable, xpDrawable, trophyDrawable;
    protected Label.LabelStyle positiveStyle, negativeStyle, resourceStyle, shieldedStyle;
    /**
     * Not assigned anywhere in this class.
     */
    protected Image background;
    protected Image markerImage;
    protected KingdomFlag kingdomFlag;
    protected KingdomFlag smallKingdomFlag;
    protected Label kingdomNameLabel;
    protected Label trophyCountLabel;
    protected AvatarWidget playerBadge;
    protected DamageStars scoreDisplay;
    protected TextButton campaignShareButton;
    protected Actor replayShareButton;
    protected Table footerRow;

    /**
     * The constructor runs the three build steps in this order, so subclass overrides run before
     * the subclass's own field initializers. loadResources must set everything buildWidgets reads,
     * and buildWidgets must create every widget buildLayout places.
     */
    public AbstractBattleLogEntry( FallbackSkin assets, BattleRecord record, boolean defending, long viewerId ) {
        this.assets = assets;
        this.record = record;
        this.defending = defending;
        this.viewerId = viewerId;
        // The aliases are assigned before the build steps run, so an overridden step can read
        // either name.
        this.skin = assets;
        this.isDefense = defending;
        this.playerId = viewerId;
        loadResources();
        buildWidgets();
        buildLayout();
        // A Stack passes touches only to its children by default. Enabling the row itself lets it
        // be the hit target for listeners added to it.
        setTouchable( Touchable.enabled );
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setActionListener(BattleLogListener listener) {
        this.actionListener = listener;
    }

    /**
     * Each asset is fetched only while its static slot is null, so only the first entry built pays
     * for the lookups.
     */
    protected void loadResources() {
        if ( blueBackground == null ) {
            blueBackground = assets.getDrawable( "battle_menu/log_bg_blue" );
        }
        if ( redBackground == null ) {
            redBackground = assets.getDrawable( "battle_menu/log_bg_red" );
        }
        if ( whiteBackground == null ) {
            whiteBackground = assets.getDrawable( "battle_menu/log_bg_white" );
        }
        if ( greenBackground == null ) {
            greenBackground = assets.getDrawable("battle_menu/log_bg_green");
        }
        if ( lightOrangeLabelStyle == null ){
            lightOrangeLabelStyle = new Label.LabelStyle( assets.getFont( "pb-shadow-24" ), assets.getColor( "light-orange" ) );
        }
        if ( brownLabelStyle == null ) {
            brownLabelStyle = new Label.LabelStyle( assets.getFont( "myriad-20" ), assets.getColor( "info-dark-brown" ) );
        }
        if ( yellowLabelStyle == null ) {
            yellowLabelStyle = new Label.LabelStyle( assets.getFont( "pb-shadow-24" ), assets.getColor( "campaign-yellow" ) );
        }
        if ( redLabelStyle == null ){
            redLabelStyle = new Label.LabelStyle( assets.getFont( "pb-shadow-24" ), assets.getColor( "soft-red" ) );
        }
        // Built as its own object even though it matches brownLabelStyle.
        if ( timeLabelStyle == null ) {
            timeLabelStyle = new Label.LabelStyle( assets.getFont( "myriad-20" ), assets.getColor( "info-dark-brown" ) );
        }
        if ( whiteLabelStyle == null ){
            whiteLabelStyle = new Label.LabelStyle( assets.getFont( "pb-shadow-16" ), assets.getColor( "white" ) );
        }
        if ( silverLabelStyle == null ){
            silverLabelStyle = new Label.LabelStyle( assets.getFont( "pb-shadow-30" ), assets.getColor( "silver" ) );
        }
        // The third argument, the checked drawable, is null. The font colour is set after
        // construction because the constructor takes no colour.
        if ( replayButtonStyle == null ) {
            replayButtonStyle = new TextButton.TextButtonStyle( assets.getDrawable( "popup/battlelog_button_replay" ) ,
                                                                assets.getDrawable( "popup/battlelog_button_replay_down" ) ,
                                                                null, assets.getFont( "pb-shadow-24" ) );
            replayButtonStyle.fontColor = assets.getColor( "white" );
        }
        if ( honorIcon == null ) {
            honorIcon = assets.getDrawable( "popup/icon_honor_small" );
        }
        if ( coinIcon == null ) {
            coinIcon = assets.getDrawable( "common/icon_coin_small" );
        }
        if ( mithrilIcon == null ) {
            mithrilIcon = assets.getDrawable( "common/icon_mithril_small" );
        }
        if ( ironIcon == null ) {
            ironIcon = assets.getDrawable( "common/icon_iron_small" );
        }
        if ( diamondIcon == null ) {
            diamondIcon = assets.getDrawable( "common/icon_diamond_small" );
        }
        if ( menuIcon == null ) {
            menuIcon = assets.getDrawable( "popup/battlelog_icon_menu" );
        }
        if ( dividerIcon == null ) {
            dividerIcon = assets.getDrawable( "popup/battlelog_vert_divider" );
        }
        if ( notAvailableStyle == null ){
            notAvailableStyle = new Label.LabelStyle( assets.getFont( "myriad-20" ), assets.getColor( "info-dark-brown" ) );
        }
        // These copies run on every construction, even when an earlier entry filled the statics.
        // The pairings come from the code: gemDrawable is the iron icon, xpDrawable the mithril
        // icon and trophyDrawable the diamond icon.
        backgroundDrawable = blueBackground;
        campaignBackgroundDrawable = greenBackground;
        dividerDrawable = dividerIcon;
        markerDrawable = menuIcon;
        ratingDrawable = honorIcon;
        goldDrawable = coinIcon;
        gemDrawable = ironIcon;
        xpDrawable = mithrilIcon;
        trophyDrawable = diamondIcon;
        positiveStyle = yellowLabelStyle;
        negativeStyle = redLabelStyle;
        resourceStyle = whiteLabelStyle;
        shieldedStyle = silverLabelStyle;
    }

    /**
     * Creates the widgets every entry kind shares. Text is set here from the record only where it
     * does not depend on the subclass.
     */
    protected void buildWidgets() {
        // Created empty; subclasses set the text that depends on the entry kind.
        titleLabel = new Label( "", lightOrangeLabelStyle );
        subtitleLabel = new Label( "", brownLabelStyle );
        resultBadge = new AvatarWidget( assets );
        valueLabel = new Label( "", yellowLabelStyle );
        timeLabel = new Label( "", timeLabelStyle );
        // record and its battleTime must be non-null here. The text is fixed at construction from
        // the battle time.
        timeLabel.setText( Localizer.formatTimeAgo( record.battleTime.getTime() ) );
        replayButton = new TextButton( Localizer.getGenericString( "BATTLELOG_REPLAY" ), replayButtonStyle );
        // The listener holds this entry, so a click acts on whichever record the row shows at that
        // moment.
        replayButton.addListener( new ReplayButtonListener( this ) );
        unavailableLabel = new Label( Localizer.getGenericString( "REPLAY_NOT_AVAILABLE" ), notAvailableStyle );
        // The stars are built from the stars and percent destroyed of the record passed at
        // construction.
        starRating = new DamageStars( assets, record.stars, record.percentDestroyed );
        // One message instance has its fields reset before each cell is built from it.
        UnitSummaryMessage message = new UnitSummaryMessage();
        int count = 0;

        // Skipped types get no cell, so the grid holds one cell per remaining type, in
        // getCachedValues order.
        for ( UnitType type : UnitType.getCachedValues() ) {
            switch ( type ) {
                case DEFAULT:
                case BUILDER:
                case KINGDOM_BUILDER:
                case ORC:
                case VILLAGER:
                    continue;
                default:
                    break;
            }

            // Because one message object is reused for every cell, each view must take what it
            // needs in its constructor; the next pass overwrites count, level and type.
            message.count = 0;
            message.level = 1;
            message.type = type;
            BattleLogEntryView view = new BattleLogEntryView( assets, message, secondaryBar );
            // Each cell is a square of 40 scaled units with 1 scaled unit of padding on each side.
            unitGrid.add( view ).padLeft( UiUtils.scale( 1 ) ).padRight( UiUtils.scale( 1 ) ).size( UiUtils.scale( 40 ) );
            count++;
            // A row break follows every fifth cell; for example, 12 cells lay out as rows of 5, 5
            // and 2.
            if ( count % 5 == 0 ) {
                unitGrid.row();
            }
        }
        // A trailing empty cell takes up spare width. It holds no actor, so it is not in
        // getChildren and the cast in updateUnitCells still holds.
        unitGrid.add().expandX().fillX();
        // The aliases refer to the same widget objects, so setting text through either name
        // changes the same label.
        kingdomNameLabel = subtitleLabel;
        trophyCountLabel = valueLabel;
        playerBadge = resultBadge;
        scoreDisplay = starRating;
        campaignShareButton = replayButton;
        replayShareButton = unavailableLabel;
        footerRow = unitGrid;
    }

    /**
     * Fills the first units.size() cells in order and hides the rest; units must be non-null. With
     * 3 units and 12 cells, cells 4 to 12 are hidden and ignored so they take no layout space.
     * Units beyond the cell count are not shown.
     */
    protected void updateUnitCells( List<UnitSummaryMessage> units, com.prirevik.greedforglory.message.KingdomFlag flag ) {
        // index runs over the grid's children in order, matching them to the units list by
        // position.
        int index = 0;
        // Every child of unitGrid must be a BattleLogEntryView, or this cast fails.
        for ( Actor actor : unitGrid.getChildren() ) {
            BattleLogEntryView view = (BattleLogEntryView)actor;
            // Ignored cells are skipped by the table layout, and the hidden actor is also made
            // invisible, so a collapsed cell neither draws nor takes space.
            unitGrid.getCell( actor ).ignore( index >= units.size() );
            actor.setVisible( index < units.size() );
            if ( index < units.size() ) {
                // Each cell is refreshed with the unit at the same position and the one flag
                // passed in.
                view.update( units.get( index ), flag );
            }
            index ++;
        }
    }

    abstract void buildLayout();

    /**
     * Stage position of the anchor icon's right edge at its bottom. anchorIcon must already be
     * created in buildLayout and added to a parent.
     */
    public Vector2 getIconStagePosition() {
        // getPrefWidth is used rather than the current width, so the point is based on the image's
        // preferred size even if its cell sized it differently.
        return anchorIcon.getParent().localToStageCoordinates( new Vector2( anchorIcon.getX() + anchorIcon.getPrefWidth(), anchorIcon.getY() ) );
    }

    /**
     * Returns the record set by the constructor or by the latest update.
     */
    public BattleRecord getRecord() {
        return record;
    }

    public abstract long getRecordId();

    /**
     * Points the row at another record and refreshes its widgets without rebuilding the layout.
     */
    public abstract void update(BattleRecord record, boolean defending);

    public abstract long getTimeStamp();
}
