/*
 * Lays out one row of a ranked kingdom list as a scene2d Stack. The Stack holds two chain
 * background images, a full-size action button, and on top a non-touchable table with the rank
 * number, alignment badge, name and hearts bar. Because the top table ignores touches, taps land
 * on the button, and its KingdomListRowClickListener forwards them to the row's
 * ValueChangeListener. Button and label styles and a few drawables live in static fields, built
 * once from the skin of the first row and shared by all later rows. The setters let a caller reuse
 * a row for other data without rebuilding it.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.message.KingdomFlag;
import com.prirevik.greedforglory.message.KingdomWarSummary;
import com.prirevik.greedforglory.message.PlayerWarSummary;
import com.prirevik.greedforglory.message.UserDisplay;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui.ValueChangeListener;

public class KingdomListRow extends Stack {
    
    /**
     * Passed to the listener on every click; it starts as the quest flag and is replaced by
     * setState.
     */
    boolean highlighted = false;
    
    private Skin skin;
        
    private PlayerWarSummary kingdom;
    /**
     * Chooses which end of the name label getAnchorPosition reports.
     */
    private boolean leftSide;
    
    // layout
    
    private Table rankRow;
    private Label rankLabel;
    private ResourceIcon badge;
    
    private Table infoTable;
    private Label nameLabel;
    private WarHeartsTable levelBar;
    
    private Button actionButton;
    
    /**
     * Set through setListener and read by KingdomListRowClickListener; null means clicks are
     * ignored, which setState(-2000, ...) relies on.
     */
    ValueChangeListener<KingdomListRow> listener;
    
    /**
     * Static caches shared by all instances; each one is filled at most once, by the first row
     * that finds it null.
     */
    private static Drawable builderIcon,
        builderNeededIcon,
        dividerDrawable,
        userInfoDrawable;
    
    private static Button.ButtonStyle 
        brownButtonStyle,
        brown2ButtonStyle,
        greenButtonStyle;
    
    private static Label.LabelStyle 
        bigWhiteStyle,
        greenRankStyle,
        redRankStyle,
        smallWhiteStyle,
        infoStyle,
        subInfoStyle,
        headerStyle,
        chatTanStyle;

    /**
     * position becomes the rank text and its parity picks the button shade; quest marks the row
     * highlighted; kws supplies the badge overlay icon. k.hearts and k.maxHearts are unboxed, so
     * they must not be null.
     */
    public KingdomListRow(final FallbackSkin skin, 
                          final PlayerWarSummary k, 
                          final int position, 
                          final boolean quest, 
                          final KingdomWarSummary kws,
                          final boolean leftSideIn) {
        
        this.skin = skin;
        this.kingdom = k;
        this.highlighted = quest;
        this.leftSide = leftSideIn;
        
        // The styles must exist before any Label or Button below is created, since they are passed
        // straight into those constructors.
        this.initStyles();
        
        if (KingdomListRow.dividerDrawable == null) {
            KingdomListRow.dividerDrawable = skin.getDrawable("kingdom/kingdom_list_divider");
        }

        // RANK ROW 

        this.rankRow = new Table();
        
        this.rankLabel = new Label(String.valueOf(position), KingdomListRow.smallWhiteStyle);

        this.rankRow.add(this.rankLabel).padLeft(UiUtils.dp(5.0f)).padRight(UiUtils.dp(2.0f));
        // A thin divider image, stretched vertically with fillY, separates the rank number from
        // the badge.
        this.rankRow.add(new Image(KingdomListRow.dividerDrawable)).padRight(UiUtils.dp(2.0f)).fillY();
        
        // The badge is forced to a 25dp square whatever its content.
        final float size = UiUtils.dp(25.0f);
        
        final Table iconCell = new Table();
        final UnitIcon badgeOverlay = new UnitIcon(skin,kws.icon,true);
        this.badge = new ResourceIcon(skin);
        // The badge shows the player's alignment appearance with the kingdom war icon layered over
        // it.
        this.badge.setAppearance(k.alignment);
        this.badge.setOverlay(badgeOverlay);
        this.badge.setWidth(size);
        this.badge.setHeight(size);
        iconCell.add(this.badge);

        this.rankRow.add(iconCell).padRight(UiUtils.dp(2.0f));

        // NAME, LEVEL, NUMERIC INFO ABOUT THE KINGDOM
        
        this.infoTable = new Table();
        String kingdomName = k.name;
        // A null, empty or single-space name falls back to the localized NO_NAME text; other
        // whitespace, such as two spaces, is shown as given.
        if (kingdomName == null || 
            kingdomName.length() == 0 || 
            kingdomName.equals(" ")) {
            kingdomName = Localizer.getGenericString("NO_NAME");
        }
        this.nameLabel = new Label(kingdomName, KingdomListRow.smallWhiteStyle);
        this.infoTable.add(this.nameLabel).left();
        this.infoTable.row();
        
        this.levelBar = new WarHeartsTable(skin);
        // Shows current hearts out of the maximum, for example 3 of 5.
        this.levelBar.setHearts(k.hearts.intValue(), k.maxHearts.intValue());
        this.infoTable.add(this.levelBar).expandX().left().padRight(UiUtils.dp(5.0f));
        // The info table takes the rest of the rank row's width, so the name and hearts fill the
        // space to the right of the badge.
        this.rankRow.add(this.infoTable).expand().fillY().left();
        
        // ACTION BUTTON SETUP
        
        if (quest) {
            // A quest row gets the green style and a disabled button, which marks it as
            // highlighted.
            this.actionButton = new Button(KingdomListRow.greenButtonStyle);
            this.actionButton.setDisabled(true);
        } else {
            // Other rows alternate shades by position: an even position such as 2 gets brown2, an
            // odd one such as 3 gets brown. setState repeats this choice.
            if (position % 2 == 0) {
                this.actionButton = new Button(KingdomListRow.brown2ButtonStyle);
            } else {
                this.actionButton = new Button(KingdomListRow.brownButtonStyle);
            }
            
            this.actionButton.setDisabled(false);
        }
        
        // The listener sits on the button rather than the row; what a click does is left to the
        // row's ValueChangeListener.
        this.actionButton.addListener(new KingdomListRowClickListener(this));
        
        // STACK THE STUFF
        
        Table left = new Table();
        Image leftFill = new Image(skin.getDrawable("war/war_summary_chainbg1"));
        // The negative top pad lifts the chain image by 90% of its own height, so a 40px-tall
        // image moves up 36px and rises above the row's top edge. It is right-aligned 10dp in from
        // the edge.
        left.add(leftFill).expand().top().right().padRight(UiUtils.dp(10.0f)).padTop(leftFill.getPrefHeight() * -0.9f);
        this.add(left);
        
        Table rightFill = new Table();
        Image rightImg = new Image(skin.getDrawable("war/war_summary_chainbg1"));
        // The second copy gets the same lift but is left-aligned, 10dp in from the left edge.
        rightFill.add(rightImg).expand().top().left().padLeft(UiUtils.dp(10.0f)).padTop(rightImg.getPrefHeight() * -0.9f);
        this.add(rightFill);
        
        // A Stack draws its children in the order they are added, so the button appears over the
        // chains and under the rank row.
        this.add(this.actionButton);
        this.add(this.rankRow);
        // With the top table untouchable, hits pass through it to the action button beneath.
        this.rankRow.setTouchable(Touchable.disabled);
        
    }
    
    /**
     * Creates each shared style and drawable only while it is still null, so the first skin to
     * reach here defines them for every row.
     */
    private void initStyles() {
        if (KingdomListRow.brownButtonStyle == null) {
            KingdomListRow.brownButtonStyle = new Button.ButtonStyle(
                    this.skin.getDrawable("kingdom/button_brown"), 
                    this.skin.getDrawable("kingdom/button_brown_down"), 
                    null);
        }
        
        if (KingdomListRow.brown2ButtonStyle == null) {
            KingdomListRow.brown2ButtonStyle = new Button.ButtonStyle(
                    this.skin.getDrawable("kingdom/button_brown2"), 
                    this.skin.getDrawable("kingdom/button_brown2_down"), 
                    null);
        }
        
        if (KingdomListRow.greenButtonStyle == null) {
            KingdomListRow.greenButtonStyle = new Button.ButtonStyle(
                    this.skin.getDrawable("kingdom/button_green"),
                    this.skin.getDrawable("kingdom/button_green_down"),
                    null);
        }
        
        if (KingdomListRow.bigWhiteStyle == null) {
            KingdomListRow.bigWhiteStyle = new Label.LabelStyle(this.skin.getFont("pb-shadow-34"), this.skin.getColor("white"));
        }
        
        if (KingdomListRow.greenRankStyle == null) {
            KingdomListRow.greenRankStyle = new Label.LabelStyle(this.skin.getFont("pb-shadow-20"), this.skin.getColor("rank-green"));
        }
        
        if (KingdomListRow.redRankStyle == null) {
            KingdomListRow.redRankStyle = new Label.LabelStyle(this.skin.getFont("pb-shadow-20"), this.skin.getColor("rank-red"));
        }
        
        if (KingdomListRow.smallWhiteStyle == null) {
            KingdomListRow.smallWhiteStyle = new Label.LabelStyle(this.skin.getFont("pb-shadow-20"), this.skin.getColor("white"));
        }
        
        if (KingdomListRow.infoStyle == null) {
            KingdomListRow.infoStyle = new Label.LabelStyle(this.skin.getFont("myriad-20"), this.skin.getColor("info-dark-brown"));
        }
        
        if (KingdomListRow.subInfoStyle == null) {
            KingdomListRow.subInfoStyle = new Label.LabelStyle(this.skin.getFont("myriad-20"), this.skin.getColor("info-dark-brown"));
        }
        
        if (KingdomListRow.headerStyle == null) {
            KingdomListRow.headerStyle = new Label.LabelStyle(this.skin.getFont("pb-shadow-24"), this.skin.getColor("white"));
        }
        
        if (KingdomListRow.chatTanStyle == null) {
            KingdomListRow.chatTanStyle = new Label.LabelStyle(this.skin.getFont("pb-shadow-30"), this.skin.getColor("chat-tan"));
        }
        
        if (KingdomListRow.userInfoDrawable == null) {
            KingdomListRow.userInfoDrawable = this.skin.getDrawable("chat/chat_user_info");
        }
        
        if (KingdomListRow.builderIcon == null) {
            KingdomListRow.builderIcon = this.skin.getDrawable("kingdom/icon_kingdom_builder");
        }
        
        if (KingdomListRow.builderNeededIcon == null) {
            KingdomListRow.builderNeededIcon = this.skin.getDrawable("kingdom/icon_kingdom_builder_needed");
        }
    }
    
    public PlayerWarSummary getKingdom() {
        return this.kingdom;
    }
    
    public Vector2 getAnchorPosition() {
        if (this.leftSide) {
            // For a left-side row the anchor is the name label's bottom-left corner. The label's x
            // and y are relative to its parent, so converting through that parent gives stage
            // coordinates.
            return this.nameLabel.getParent().localToStageCoordinates(new Vector2(this.nameLabel.getX(), this.nameLabel.getY()));
        } else {
            // Otherwise the anchor is the right end of the name text, found from its preferred
            // width rather than its cell width.
            return this.nameLabel.getParent().localToStageCoordinates(new Vector2(this.nameLabel.getX() + this.nameLabel.getPrefWidth(), this.nameLabel.getY()));
        }
    }
    
    public void setListener(ValueChangeListener<KingdomListRow> listenerIn) {
        this.listener = listenerIn;
    }
    
    /**
     * Set the state for this kingdom list row. A value of -2000 makes the row untouchable and drops its listener;
     * otherwise a highlighted row gets the disabled green button and other rows alternate brown buttons.
     * @param kingdomId row position, or -2000 to disable the row
     * @param highlightedIn highlighted
     */
    public void setState(int kingdomId, boolean highlightedIn) {
        this.highlighted = highlightedIn;
        
        // -2000 is a sentinel: touches are turned off for the whole row and the listener is
        // dropped, and the button style is left as it was.
        if (kingdomId == -2000) {
            this.setTouchable(Touchable.disabled);
            this.listener = null;
        } else {
            Button.ButtonStyle style;
            if (highlightedIn) {
                this.actionButton.setStyle(KingdomListRow.greenButtonStyle);
                this.actionButton.setDisabled(true);
            } else {
                // Same parity rule as the constructor, with kingdomId treated as a position: 4
                // gives brown2 and 7 gives brown.
                style = kingdomId % 2 == 0 ? KingdomListRow.brown2ButtonStyle : KingdomListRow.brownButtonStyle;
                this.actionButton.setStyle(style);
                this.actionButton.setDisabled(false);
            }
        }
    }
    
    public void setLevelRange(int low, int hi) {
        // An upper bound below the lower one is raised to match it, so setLevelRange(5, 3) shows 5
        // of 5.
        if (hi < low) {
            hi = low;
        }
        this.levelBar.setHearts(low, hi);
    }
    
    public void setName(String name) {
        // Same empty-name fallback as the constructor.
        if (name == null || 
            name.length() == 0 || 
            name.equals(" ")) {
            name = Localizer.getGenericString("NO_NAME");
        }
        this.nameLabel.setText(name);
    }

    public void setRank(int rank) {
        this.rankLabel.setText(String.valueOf(rank));
    }
    
    public void setKingdom(PlayerWarSummary k) {
        // Only replaces the stored summary; the labels, badge and hearts keep their current values
        // until their own setters run.
        this.kingdom = k;
    }
    
    public void setBadge(UserDisplay k) {
        this.badge.setAppearance(k);
    }
    
    public UserDisplay getBadge() {
        return this.badge.getAppearance();
    }
    
    public KingdomFlag getBadgeInfo() {
        return this.badge.getOutfit();
    }
}
