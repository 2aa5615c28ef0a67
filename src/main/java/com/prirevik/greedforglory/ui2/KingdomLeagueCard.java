/*
 * Builds a selectable card for one LeagueTier2 tier as a Stack: a tier-colored background image
 * under a table holding the medal, localized title, top-prize caption with the first-place diamond
 * reward, a divider, and a view button stacked with a my-division label. Medals line up at the
 * bottom across cards through the static medalHeight. setLocked and setCurrent then switch
 * dimming, the divider, the button and the label; both write the same fields, so the last call
 * wins. Clicks anywhere on the card go to KingdomLeagueCardClickListener, which is given this
 * card.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.greedforglory.message.LeagueTier2;
import com.prirevik.greedforglory.game.actions.LeagueRewards;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

import java.text.DecimalFormat;

/**
 * Card for one league tier, with background, medal, title, top prize and a view button or "my
 * division" label. Used to pick a league.
 */
public class KingdomLeagueCard extends Stack {
    /**
     * Package-private and final, so code in this package can read the tier.
     */
    final LeagueTier2 league;
    private Image buttonBackground;
    private Image medalImage;
    private TextButton viewButton;
    private Image divider;
    /**
     * Null until setSelectListener is called.
     */
    LeagueSelectListener selectListener;
    private Label myDivisionLabel;
    private static final DecimalFormat numberFormat = new DecimalFormat();
    // Height of the largest medal, shared by all cards so medals line up
    private static float medalHeight = -1.0f;

    public KingdomLeagueCard(Skin skin, LeagueTier2 league) {
        this.buttonBackground = new Image();
        this.medalImage = new Image();
        this.league = league;
        // -1 marks it unset; the first card's skin fixes it for every later card.
        if (medalHeight < 0.0f) {
            medalHeight = skin.getDrawable("leagues/leagues_medal_bigdiamond").getMinHeight();
        }
        // The tier's enum name builds the key, so GOLD gives LEAGUE_GOLD, whose text fills the
        // LEAGUE_NAME format.
        Label titleLabel = new Label(Localizer.getFormattedString("LEAGUE_NAME", new Object[]{Localizer.getGenericString("LEAGUE_" + league.name())}), new Label.LabelStyle(skin.getFont("pb-shadow-20"), skin.getColor("white")));
        titleLabel.setAlignment(Align.center, Align.center);
        // Reward for first place with arguments 1, 1. The diamond row is hidden when this is 0 or
        // less.
        int diamondsForFirst = LeagueRewards.calculateLeagueReward(league, 1, 1);
        // There is no default case, so any other tier leaves both images without a drawable.
        switch (league) {
            // TOP_DIAMOND uses the bigdiamond medal, the one medalHeight is read from, so its top
            // padding works out to zero.
            case COPPER:
                this.buttonBackground.setDrawable(skin.getDrawable("leagues/leagues_button_copper"));
                this.medalImage.setDrawable(skin.getDrawable("leagues/leagues_medal_copper"));
                break;
            case BRONZE:
                this.buttonBackground.setDrawable(skin.getDrawable("leagues/leagues_button_bronze"));
                this.medalImage.setDrawable(skin.getDrawable("leagues/leagues_medal_bronze"));
                break;
            case SILVER:
                this.buttonBackground.setDrawable(skin.getDrawable("leagues/leagues_button_silver"));
                this.medalImage.setDrawable(skin.getDrawable("leagues/leagues_medal_silver"));
                break;
            case GOLD:
                this.buttonBackground.setDrawable(skin.getDrawable("leagues/leagues_button_gold"));
                this.medalImage.setDrawable(skin.getDrawable("leagues/leagues_medal_gold"));
                break;
            case PLATINUM:
                this.buttonBackground.setDrawable(skin.getDrawable("leagues/leagues_button_platinum"));
                this.medalImage.setDrawable(skin.getDrawable("leagues/leagues_medal_platinum"));
                break;
            case DIAMOND:
                this.buttonBackground.setDrawable(skin.getDrawable("leagues/leagues_button_diamond"));
                this.medalImage.setDrawable(skin.getDrawable("leagues/leagues_medal_diamond"));
                break;
            case TOP_DIAMOND:
                this.buttonBackground.setDrawable(skin.getDrawable("leagues/leagues_button_bigdiamond"));
                this.medalImage.setDrawable(skin.getDrawable("leagues/leagues_medal_bigdiamond"));
                break;
        }
        // Added first so the contents table draws over the background.
        add(this.buttonBackground);
        // Scaling.fit scales the medal to its cell while keeping its aspect ratio.
        this.medalImage.setScaling(Scaling.fit);
        Label.LabelStyle style = new Label.LabelStyle(skin.getFont("pb-shadow-16"), skin.getColor("white"));
        // The bottom padding keeps the button 7 scaled units off the card's lower edge.
        Table contents = new Table().padBottom(UiUtils.scale(7.0f));
        add(contents);
        // Top padding equals the largest medal height minus this medal's height, so smaller medals
        // sit lower and all medals share a bottom edge. For example, with heights 120 and 90 the
        // padding is 30.
        contents.add(this.medalImage).padTop(medalHeight - this.medalImage.getPrefHeight());
        contents.row();
        contents.add(titleLabel);
        contents.row();
        // This divider always shows; only the lower one, kept in the divider field, is switched by
        // setLocked and setCurrent.
        contents.add(new Image(skin.getDrawable("leagues/leagues_button_divider"))).fillX().expandX();
        contents.row();
        contents.add(new Label(Localizer.getGenericString("LEAGUE_TOP_PRIZE"), new Label.LabelStyle(skin.getFont("myriad-16"), skin.getColor("info-dark-brown"))));
        contents.row();
        contents.row();
        Table diamondTable = new Table();
        diamondTable.add(new Image(skin.getDrawable("common/icon_diamond_small")));
        // Moved up 8 scaled units to line the number up with the diamond icon.
        diamondTable.add(new Label(numberFormat.format(diamondsForFirst), style)).padTop(UiUtils.scale(-8.0f));
        contents.add(diamondTable);
        // A hidden actor still keeps its table cell, so the prize row's space stays reserved when
        // the reward is 0 or less.
        diamondTable.setVisible(diamondsForFirst > 0);
        this.myDivisionLabel = new Label(Localizer.getGenericString("LEAGUE_MY_DIVISION"), new Label.LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("white")));
        this.myDivisionLabel.setWrap(true);
        this.myDivisionLabel.setAlignment(Align.center, Align.center);
        this.myDivisionLabel.setVisible(false);
        // The label wraps, so it needs a fixed cell width: 0.8 times the card's pref width at this
        // point, for example 160 for a 200-wide card.
        Table myDivisionTable = new Table();
        // getPrefWidth() here is measured on a partly built card, so the wrap width depends on the
        // children added so far.
        myDivisionTable.add(this.myDivisionLabel).width(getPrefWidth() * 0.8f);
        contents.row();
        // An empty cell that expands takes the spare height, which pushes the divider and button
        // to the bottom.
        contents.add().expandY();
        contents.row();
        this.divider = new Image(skin.getDrawable("leagues/leagues_button_divider"));
        contents.add(this.divider).fillX().expandX().padBottom(UiUtils.scale(3.0f));
        // Up and down drawables, no checked drawable, and a shadowed font drawn in white.
        TextButton.TextButtonStyle tbs = new TextButton.TextButtonStyle(skin.getDrawable("kingdom/kingdom_banner_button"), skin.getDrawable("kingdom/kingdom_banner_button_down"), null, skin.getFont("pb-shadow-24"));
        tbs.fontColor = skin.getColor("white");
        // The button text is a fixed literal and is not localized.
        this.viewButton = new TextButton("VIEW", tbs);
        // The stack's preferred size is the larger of the button's and the label table's, so the
        // cell fits whichever is bigger.
        Stack buttonStack = new Stack();
        buttonStack.add(this.viewButton);
        // The label is stacked over the view button in the same spot. setCurrent shows only one of
        // the two.
        buttonStack.add(myDivisionTable);
        contents.row();
        contents.add(buttonStack);
        // The listener covers the whole card; locking makes the card untouchable, so a locked card
        // gets no clicks.
        addListener(new KingdomLeagueCardClickListener(this));
    }

    /**
     * Locked cards are dimmed to 20% alpha and ignore touches. Calling setCurrent later resets the
     * alpha and the divider without touching touchability.
     */
    public void setLocked(boolean locked) {
        // Example: setLocked(true) gives alpha 0.2, hides the button and divider and disables
        // touch; setLocked(false) restores alpha 1, both widgets and touch.
        this.buttonBackground.getColor().a = locked ? 0.2f : 1.0f;
        this.viewButton.setVisible(locked ? false : true);
        this.divider.setVisible(locked ? false : true);
        setTouchable(locked ? Touchable.disabled : Touchable.enabled);
    }

    /**
     * A card that is not current is dimmed and keeps its view button. Only the current card shows
     * the label and the divider.
     */
    public void setCurrent(boolean current) {
        // Only the background is dimmed; the medal and text keep full alpha. After
        // setLocked(true), setCurrent(false) shows the view button again while the card still
        // ignores touches.
        this.myDivisionLabel.setVisible(current);
        this.viewButton.setVisible(current ? false : true);
        this.buttonBackground.getColor().a = current ? 1.0f : 0.2f;
        this.divider.setVisible(current);
    }

    public void setSelectListener(LeagueSelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
