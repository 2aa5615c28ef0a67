/*
 * Builds one leaderboard row for a KingdomInfo2 as a Stack. A Button whose style depends on rank
 * sits underneath, and a non-touchable Table on top lays out the rank with its trend meter, the
 * avatar, the name and a glory box. Styles and the divider are static and loaded once by
 * loadStyles from the first skin, which must happen before any label is made. setKingdom later
 * refreshes the name, glory, meter and avatar from another KingdomInfo2, while only setRank
 * changes the rank text and button style. The button's KingdomSelectListener is given this item,
 * and selectListener is set through setSelectListener.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.message.KingdomInfo2;
import com.prirevik.greedforglory.message.LeagueTier;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui.ValueChangeListener;

import java.text.DecimalFormat;

/**
 * One leaderboard row: rank, trend meter, avatar, name and glory, drawn over a button colored by
 * rank.
 */
public class LeaderboardListItem extends Stack {
    /**
     * Styles are static and built once from the first skin passed in; later skins are ignored.
     */
    private static Button.ButtonStyle brownStyle = null;
    private static Button.ButtonStyle brown2Style = null;
    private static Button.ButtonStyle goldStyle = null;
    private static Button.ButtonStyle silverStyle = null;
    private static Button.ButtonStyle bronzeStyle = null;
    private static Button.ButtonStyle greenStyle = null;
    private static Label.LabelStyle rankStyle = null;
    private static Label.LabelStyle nameStyle = null;
    private static Label.LabelStyle subStyle = null;
    private static Label.LabelStyle unitStyle = null;
    private static Label.LabelStyle gloryStyle = null;
    private static Label.LabelStyle whiteShadowStyle = null;

    private static Drawable dividerDrawable;
    private static final DecimalFormat formatter = new DecimalFormat();

    /**
     * Evaluated for every new item before the constructor body runs; the cast requires the running
     * application listener to be a MainGame, or a ClassCastException is thrown.
     */
    PlayerState session = ((MainGame) Gdx.app.getApplicationListener()).getCityState();

    private Skin skin;

    private Label rankLabel;
    private RankTrendIndicator gloryMeter;
    private AvatarIcon avatar;
    private Label nameLabel;
    private Label gloryLabel;
    private LeagueMoveIndicator extra;

    private Button button;

    /**
     * Null until setSelectListener is called.
     */
    ValueChangeListener<LeaderboardListItem> selectListener;
    /**
     * Replaced by setKingdom, which also refreshes the row's widgets from it.
     */
    KingdomInfo2 kingdom;

    /**
     * The selected style wins over rank colors; ranks past 3 alternate brown shades by parity.
     */
    public void setRank(int rank, boolean alsoSelected) {
        rankLabel.setText(Integer.toString(rank));
        // Every branch below assigns a style that loadStyles already built during construction.
        Button.ButtonStyle s = null;
        if (alsoSelected) {
            s = greenStyle;
        } else {
            switch (rank) {
                case 1: s = goldStyle;
                    break;
                case 2: s = silverStyle;
                    break;
                case 3: s = bronzeStyle;
                    break;
                // Example: rank 4 is even and gets brown2Style, rank 5 gets brownStyle, and rank 0
                // counts as even.
                default: s = rank % 2 == 0 ? brown2Style : brownStyle;
                    break;
            }
        }

        button.setStyle(s);
    }

    public void setName(String name) {
        nameLabel.setText(name);
    }

    public void setGlory(int glory) {
        gloryLabel.setText(formatter.format(glory));
    }

    /**
     * Reads the name, glory, rankTrend and appearance; glory and rankTrend go through intValue, so
     * a null in either throws a NullPointerException. The rank text and button style stay as they
     * were.
     */
    public void setKingdom(KingdomInfo2 k) {
        kingdom = k;
        setName(kingdom.name);
        setGlory(kingdom.glory.intValue());
        setMeter(kingdom.rankTrend.intValue());
        avatar.setAppearance(kingdom.appearance, true);
    }

    public KingdomInfo2 getKingdom() {
        return kingdom;
    }

    /**
     * A trend of 0 hides the meter.
     */
    public void setMeter(int glory) {
        // Example: -3 calls setRank(-3) and shows the meter; only exactly 0 hides it.
        if (glory == 0) {
            gloryMeter.setVisible(false);
        } else {
            gloryMeter.setRank(glory);
            gloryMeter.setVisible(true);
        }
    }

    public LeaderboardListItem(FallbackSkin skin, KingdomInfo2 k, int rankIndex) {
        // Passes null as lt.
        this(skin, k,rankIndex, null);
    }

    /**
     * The lt argument is never read, and extra stays null.
     */
    public LeaderboardListItem(FallbackSkin skin, KingdomInfo2 k, int rankIndex, LeagueTier lt) {
        // skin is stored before loadStyles, which reads it.
        this.skin = skin;
        kingdom = k;
        loadStyles();
        // Shared statically, so every item keeps the divider from the first skin.
        if (dividerDrawable == null) {
            dividerDrawable = skin.getDrawable("kingdom/kingdom_list_divider");
        }
        Table content = new Table();


        rankLabel = new Label(Integer.toString(rankIndex), rankStyle);
        gloryMeter =  new RankTrendIndicator(skin, k.rankTrend);
        if (k.rankTrend.intValue() == 0) {
            gloryMeter.setVisible(false);
        }

        nameLabel = new Label(k.name, nameStyle);
        // With ellipsis on, the label cuts its own text with dots when it is laid out narrower
        // than the text, instead of being trimmed by hand.
        nameLabel.setEllipse(true);
        Table detailsTable = new Table();
        detailsTable.add(nameLabel);
        // Sized with a wide sample number first, so the glory box's min width fits large values
        // before the real value is set.
        gloryLabel = new Label(formatter.format(599999L), gloryStyle);
        Table gloryTable = new Table();
        {
            Stack subStack = new Stack();
            Table subTable = new Table();
            Image gloryBg = new Image(skin.getDrawable("kingdom/kingdom_list_box_glory"));
            gloryBg.setScaling(Scaling.fillX);
            // The minimum width is fixed from the sample's width plus scale(20); later glory
            // values change only the text.
            subTable.add(gloryBg).minWidth(gloryLabel.getPrefWidth() + UiUtils.scale(20));
            subStack.add(subTable);

            subTable = new Table();
            // Label is pushed right by 15% of the background width.
            subTable.add(gloryLabel).padLeft(gloryBg.getPrefWidth() * .15f).expand();
            subStack.add(subTable);

            gloryTable.add(new Label(Localizer.getGenericString("GLORY_UNIT"), unitStyle));
            gloryTable.row();
            gloryTable.add(subStack);
        }

        gloryLabel.setText(formatter.format(k.glory));

        // Reads kingdom, which was set from k above, so both refer to the same object here.
        avatar = new AvatarIcon(skin, kingdom.appearance, true);
        // The rank text and trend meter share a sub-table, so together they occupy one column.
        Table rankContainer = new Table();
        rankContainer.add(rankLabel).padRight(UiUtils.scale(5)).expandX();
        rankContainer.add(gloryMeter).expandX();

        // The same color choice as setRank without selection; it must match so later setRank calls
        // stay consistent.
        switch(rankIndex) {
            case 1:
                button = new Button(goldStyle);
                break;
            case 2:
                button = new Button(silverStyle);
                break;
            case 3:
                button = new Button(bronzeStyle);
                break;
            default:
                button = rankIndex % 2 == 0 ? new Button(brown2Style) : new Button(brownStyle);
                break;
        }
        // KingdomSelectListener receives this item; because the content table is not touchable, it
        // handles clicks anywhere on the row.
        button.addListener(new KingdomSelectListener(this));


        content.add(rankContainer).padRight(UiUtils.scale(5)).padLeft(UiUtils.scale(10));
        content.add(new Image(dividerDrawable)).padRight(UiUtils.scale(10)).fillY();
        // The button must exist before this line, because the avatar's square size comes from it;
        // for example, a button pref height of 90 and scale(5) of 5 give an avatar of 85 by 85.
        content.add(avatar).size(button.getPrefHeight() - UiUtils.scale(5)).padRight(UiUtils.scale(7));
        // Only the details column expands, so it takes the width the other columns leave.
        content.add(detailsTable).expandX().left();
        content.add(extra);
        content.add(new Image(dividerDrawable)).padRight(UiUtils.scale(10)).padLeft(UiUtils.scale(10)).fillY();
        content.add(gloryTable).padRight(UiUtils.scale(5)).padBottom(UiUtils.scale(4));

        // Stack draws its children in the order they are added, so the button is added first to
        // lie under the content.
        add(button);
        add(content);
        // Content ignores touches so clicks reach the button beneath it.
        content.setTouchable(Touchable.disabled);
    }

    public void setSelectListener(ValueChangeListener<LeaderboardListItem> listener) {
        selectListener = listener;
    }

    /**
     * Stage position of the name's right text edge, from the label's bottom-left origin.
     */
    public Vector2 getNamePosition() {
        // A new Vector2 at (0,0) is the label's bottom-left corner, and the call turns it into
        // stage coordinates.
        Vector2 pos = nameLabel.localToStageCoordinates(new Vector2());

        // Example: a label at stage position (200, 40) with a text width of 150 gives (350, 40).
        pos.x += nameLabel.getTextBounds().width;
        return pos;
    }

    private void loadStyles() {
        if (brownStyle == null) {
            brownStyle = new Button.ButtonStyle(skin.getDrawable("kingdom/button_brown"), skin.getDrawable("kingdom/button_brown_down"), null);
        }

        if (brown2Style == null) {
            brown2Style = new Button.ButtonStyle(skin.getDrawable("kingdom/button_brown2"), skin.getDrawable("kingdom/button_brown2_down"), null);
        }

        if (goldStyle == null) {
            goldStyle = new Button.ButtonStyle(skin.getDrawable("kingdom/button_gold"), skin.getDrawable("kingdom/button_gold_down"), null);
        }

        if (silverStyle == null) {
            silverStyle = new Button.ButtonStyle(skin.getDrawable("kingdom/button_silver"), skin.getDrawable("kingdom/button_silver_down"), null);
        }

        if (bronzeStyle == null) {
            bronzeStyle = new Button.ButtonStyle(skin.getDrawable("kingdom/button_bronze"), skin.getDrawable("kingdom/button_bronze_down"), null);
        }

        if (greenStyle == null) {
            // Unlike the other button styles, greenStyle has no down drawable, so a selected row
            // shows no pressed image.
            greenStyle = new Button.ButtonStyle(skin.getDrawable("kingdom/button_green"), null, null);
        }

        if (rankStyle == null) {
            rankStyle = new Label.LabelStyle(skin.getFont("pb-shadow-34"), skin.getColor("white"));
        }

        if (nameStyle == null) {
            nameStyle = new Label.LabelStyle(skin.getFont("myriad-30"), skin.getColor("info-dark-brown"));
        }

        if (subStyle == null) {
            subStyle = new Label.LabelStyle(skin.getFont("myriad-20"), skin.getColor("info-dark-brown"));
        }

        if (unitStyle == null) {
            unitStyle = new Label.LabelStyle(skin.getFont("myriad-20"), skin.getColor("info-dark-brown"));
        }

        if (whiteShadowStyle == null) {
            whiteShadowStyle = new Label.LabelStyle(skin.getFont("pb-shadow-30"), skin.getColor("white"));
        }

        if (gloryStyle == null) {
            gloryStyle = new Label.LabelStyle(skin.getFont("pb-shadow-30"), skin.getColor("chat-tan"));
        }
    }
}
