/*
 * Builds one kingdom ranking row as a Stack. A Button colored by rank sits at the bottom, and a
 * non-touchable Table on top holds the rank with its trend badge, the flag with its war icon, the
 * name, the tier badge, the member count and the glory. The constructor fills everything from a
 * KingdomRow, and the setters later refresh single parts without rebuilding the row. Styles, the
 * divider drawable and the number format are static and shared by all rows, filled on first use
 * from the first skin, so initStyles must run before any styled widget is made. The name is
 * shortened against the screen width only once, in the constructor.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.greedforglory.message.KingdomFlag;
import com.prirevik.greedforglory.message.KingdomRow;
import com.prirevik.greedforglory.message.LeagueTier2;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

import java.text.DecimalFormat;

/**
 * Represents a row in a table of KingdomRows.
 */
public class KingdomRankRow extends Stack {

    /**
     * Null until setRowListener is called; it is package-visible like kingdom, so other classes in
     * this package that hold the row can reach it.
     */
    KingdomRankRowListener rowListener;
    private Skin skin;
    /**
     * Set by the constructor and replaced by setKingdom; setKingdom does not refresh any label.
     */
    KingdomRow kingdom;
    private Label rankLabel;
    /**
     * Built from row.rankDelta but also driven by setWarCount, so whichever of the two runs last
     * decides what it shows.
     */
    private RankTrendIndicator warCountBadge;
    private UnitIcon flagWidget;
    private Image warIcon;
    private Label nameLabel, memberLabel, gloryLabel;
    private LeagueMoveIndicator tierBadge;
    private Button rankButton;

    /**
     * Button styles are static and shared by every row; they are built lazily by initStyles from
     * the first row's skin and never rebuilt for a later skin.
     */
    private static Button.ButtonStyle brownButtonStyle;
    private static Button.ButtonStyle brown2ButtonStyle;
    private static Button.ButtonStyle goldButtonStyle;
    private static Button.ButtonStyle silverButtonStyle;
    private static Button.ButtonStyle bronzeButtonStyle;
    private static Button.ButtonStyle greenButtonStyle;
    
    private static Label.LabelStyle nameLabelStyle;
    private static Label.LabelStyle infoLabelStyle;
    private static Label.LabelStyle headingLabelStyle;
    private static Label.LabelStyle gloryLabelStyle;
    private static Label.LabelStyle memberLabelStyle;
    private static Label.LabelStyle rankLabelStyle;
    
    private static Drawable dividerDrawable;
    
    /**
     * Shared by every row; with the default locale's pattern it groups digits, so 1234567 shows as
     * "1,234,567" in an English locale.
     */
    private static final DecimalFormat numberFormat = new DecimalFormat();

    /**
     * Sets the rank text and background. "together" takes priority over the medal colours;
     * otherwise ranks 1 to 3 get gold, silver and bronze, and other ranks alternate two brown
     * styles by parity.
     */
    public void setRank (int rank, boolean together)  {
        rankLabel.setText(Integer.toString(rank));
        if (together) {
            rankButton.setStyle(greenButtonStyle);
        } else  {
            // Example: rank 7 matches none of the cases 1 to 3 and is odd, so it gets
            // brownButtonStyle; rank 0 counts as even and gets brown2.
            switch (rank)  {
                case 1:
                    rankButton.setStyle(goldButtonStyle);
                    break;
                case 2:
                    rankButton.setStyle(silverButtonStyle);
                    break;
                case 3:
                    rankButton.setStyle(bronzeButtonStyle);
                    break;
                default:
                    // Even ranks use brown2 and odd ranks use brown, so rows 4, 5, 6 read brown2,
                    // brown, brown2.
                    rankButton.setStyle((rank % 2 == 0) ? brown2ButtonStyle : brownButtonStyle);
                    break;
            }
        }
    }

    public void setEmblem (KingdomFlag flag)  {
        // The second argument is true, as in the constructor's UnitIcon call, so a refreshed flag
        // is drawn the same way as the first one.
        flagWidget.setFlag(flag, true);
    }
    
    public void setName (String name)  {
        // Sets the full text with no width check, so a long name set here is not shortened the way
        // the constructor shortens it.
        nameLabel.setText(name);
    }
    
    public void setGlory (int amount)  {
        // Example: an amount of 12500 shows as "12,500"; the glory box width was fixed in the
        // constructor and does not grow with the text.
        gloryLabel.setText(numberFormat.format(amount));
    }
    
    public void setMemberCount (int count)  {
        // The "/50" denominator is fixed here and in the constructor, so both places must change
        // together.
        memberLabel.setText(count + "/50");
    }
    
    public void setKingdom (KingdomRow kingdom)  {
        this.kingdom = kingdom;
    }
    
    /**
     * A zero count hides the badge rather than showing 0; any other count, negative included, is
     * shown.
     */
    public void setWarCount (int count)  {
        if (count == 0)  {
            warCountBadge.setVisible(false);
        } else  {
            warCountBadge.setRank(count);
            warCountBadge.setVisible(true);
        }
    }
    
    public void setTiers (LeagueTier2 prev, LeagueTier2 current) {
        // Only passes both tiers on and does not change visibility, so a row built with a null
        // showTier keeps this badge hidden.
        tierBadge.setLeagueChange(prev, current);
    }
    
    public void setWarIconVisible (boolean set)  {
        // Has the same effect as warIcon.setVisible(set); unlike the constructor, it ignores
        // currentWar.
        if (set)  {
            warIcon.setVisible(true);
        } else  {
            warIcon.setVisible(false);
        }
    }
    
    /**
     * Same as the full constructor with no tier badge shown.
     */
    public KingdomRankRow (Skin skin, KingdomRow row, int rank)  {
        // A null tier makes the full constructor create a hidden badge, with COPPER as a
        // placeholder.
        this(skin, row, rank, null);
    }
    
    /**
     * Builds the row as a stack: the rank button underneath and the non-touchable content table on
     * top, so clicks anywhere reach the button.
     */
    public KingdomRankRow (Skin skin, KingdomRow row, int rank, LeagueTier2 showTier)  {
        // skin must be stored first, because initStyles reads it through this.skin.
        this.skin = skin;
        kingdom = row;
        // Must run before any label is built, because the labels below read the static styles.
        initStyles();
        // Cached statically like the styles, so every row draws the divider from the first skin.
        if (dividerDrawable == null) {
            dividerDrawable = skin.getDrawable("kingdom/kingdom_list_divider");
        }
        
        // Base container table
        Table container = new Table();
        
        // Rank section
        rankLabel = new Label (Integer.toString(rank), rankLabelStyle);
        warCountBadge = new RankTrendIndicator (skin, row.rankDelta);
        // The indicator is built from rankDelta, and a zero delta hides it, matching setWarCount.
        if (row.rankDelta == 0) {
            warCountBadge.setVisible(false);
        }
        
        // Kingdom flag section
        Stack flagStack = new Stack();
        flagWidget = new UnitIcon(skin, row.flag, true);
        Table flagTable = new Table();
        warIcon = new Image (skin.getDrawable("war/war_icon"));
        // A negative left pad of a quarter of the icon width pulls the war icon partly over the
        // flag's left edge.
        flagTable.add(warIcon).padLeft(warIcon.getWidth() / -4f).expand().left().bottom();
        flagStack.add(flagWidget);
        flagStack.add(flagTable);
        // Only a positive currentWar shows the war icon.
        if (row.currentWar <= 0) {
            warIcon.setVisible(false);
        }
        
        // Kingdom name section
        nameLabel = new Label (row.name, nameLabelStyle);
        Table nameWrap = new Table();
        nameWrap.add(nameLabel);
        
        // Members section
        memberLabel = new Label (row.memberCount + "/50", memberLabelStyle);
        Table membersWrapper = new Table();
        Stack membersStack = new Stack();
        membersStack.add(new Image(skin.getDrawable("kingdom/kingdom_list_box_black")));
        Table temp = new Table();
        temp.add(memberLabel).expand();
        membersStack.add(temp);
        membersWrapper.add(new Label(Localizer.getGenericString("KINGDOM_VIEW_MEMBERS"), headingLabelStyle));
        membersWrapper.row();
        membersWrapper.add(membersStack);
        
        // Glory section, sized for a wide placeholder value first
        gloryLabel = new Label (numberFormat.format(599999L), gloryLabelStyle);
        Table gloryWrapper = new Table();
        Stack gloryStack = new Stack();
        Table gloryTable = new Table();
        Image gloryBox = new Image(skin.getDrawable("kingdom/kingdom_list_box_glory"));
        gloryBox.setScaling(Scaling.fillX);
        // The minimum width is the sample text's width plus scale(20), and it is fixed here; later
        // glory values change only the text.
        gloryTable.add(gloryBox).minWidth(gloryLabel.getPrefWidth() + UiUtils.scale(20));
        gloryStack.add(gloryTable);
        Table glTable = new Table();
        // Shifts the number right by 15% of the box width, leaving the left part of the box art
        // clear.
        glTable.add(gloryLabel).padLeft(gloryBox.getPrefWidth() * 0.15f).expand();
        gloryStack.add(glTable);
        gloryWrapper.add(new Label(Localizer.getGenericString("GLORY_UNIT"), headingLabelStyle));
        gloryWrapper.row();
        gloryWrapper.add(gloryStack);
        // The real value replaces the sample only after the box width has been taken from the
        // sample.
        gloryLabel.setText(numberFormat.format(row.glory));
        
        // Truncate the name if we don't have room
        float nameSpace = Gdx.graphics.getWidth() - rankLabel.getPrefWidth() - warCountBadge.getPrefWidth() - (dividerDrawable.getMinWidth() * 3) - flagWidget.getPrefWidth() - membersWrapper.getPrefWidth() - gloryWrapper.getPrefWidth() - UiUtils.scale(100);
        int maxLetters = 0;
        String fullName = row.name;
        // Drops the last character on each pass until the name fits or is empty. The cut is measured from
        // fullName, so the first pass removes nothing and each later pass removes one more.
        while (nameLabel.getPrefWidth() > nameSpace && maxLetters <= fullName.length()) {
            nameLabel.setText(nameLabel.getText().subSequence(0, fullName.length() - maxLetters));
            maxLetters++;
        }
        
        // Tier badge (win or lose!)
        if (showTier == null) {
            // The hidden badge still occupies its table cell, because a Table cell keeps an
            // invisible actor's size, so the column layout is the same with or without a tier.
            tierBadge = new LeagueMoveIndicator(skin, row.newLeague, LeagueTier2.COPPER);
            tierBadge.setVisible(false);
        } else  {
            tierBadge = new LeagueMoveIndicator(skin, row.newLeague, showTier);
        }
        
        // Register everything with the master table
        Table t = new Table ();
        // The rank number and the trend badge share one sub-table, so together they form the first
        // column.
        t.add(rankLabel).padRight(UiUtils.scale(5)).expandX();
        t.add(warCountBadge).expandX();
        container.add(t).padRight(UiUtils.scale(5)).padLeft(UiUtils.scale(10));
        container.add(new Image(dividerDrawable)).padRight(UiUtils.scale(10)).fillY();
        container.add(flagStack).padRight(UiUtils.scale(7));
        // Only the name column expands, so it takes all the width the other columns leave.
        container.add(nameWrap).expandX().left();
        container.add(tierBadge);
        container.add(new Image(dividerDrawable)).padRight(UiUtils.scale(10)).padLeft(UiUtils.scale(10)).fillY();
        container.add(membersWrapper).padRight(UiUtils.scale(5)).padBottom(UiUtils.scale(4));
        container.add(new Image(dividerDrawable)).padRight(UiUtils.scale(10)).padLeft(UiUtils.scale(10)).fillY();
        container.add(gloryWrapper).padRight(UiUtils.scale(5)).padBottom(UiUtils.scale(4));
        
        // Styles
        switch (rank)  {
            case 1:
                rankButton = new Button(goldButtonStyle);
                break;
            case 2:
                rankButton = new Button(silverButtonStyle);
                break;
            case 3:
                rankButton = new Button(bronzeButtonStyle);
                break;
            default:
                rankButton = (rank % 2 == 0) ? new Button(brown2ButtonStyle) : new Button(brownButtonStyle);
                break;
        };
        
        // Only the button has a listener; because the container is not touchable, this one handler
        // covers the whole row.
        rankButton.addListener(new KingdomRowClickListener(this));
        // Stack draws its children in the order they are added, so the button goes first and lies
        // under the content.
        add(rankButton);
        add(container);
        // The content is not touchable, so touches fall through to rankButton underneath.
        container.setTouchable(Touchable.disabled);
    }
    
    public void setRowListener (KingdomRankRowListener listener)  {
        rowListener = listener;
    }
    
    /**
     * Each style is created once and then reused by all rows; a changed skin is not picked up once
     * a style exists.
     */
    private void initStyles() {
        // Each style is checked on its own, so a missing one is built even when the others already
        // exist; all of them read this.skin.
        if (brownButtonStyle == null)  {
            brownButtonStyle = new Button.ButtonStyle(skin.getDrawable("kingdom/button_brown"),
                    skin.getDrawable("kingdom/button_brown_down"), null);
        }
        if (brown2ButtonStyle == null)  {
            brown2ButtonStyle = new Button.ButtonStyle(skin.getDrawable("kingdom/button_brown2"),
                    skin.getDrawable("kingdom/button_brown2_down"), null);
        }
        if (goldButtonStyle == null)  {
            goldButtonStyle = new Button.ButtonStyle(skin.getDrawable("kingdom/button_gold"),
                    skin.getDrawable("kingdom/button_gold_down"), null);
        }
        if (silverButtonStyle == null)  {
            silverButtonStyle = new Button.ButtonStyle(skin.getDrawable("kingdom/button_silver"),
                    skin.getDrawable("kingdom/button_silver_down"), null);
        }
        if (bronzeButtonStyle == null)  {
            bronzeButtonStyle = new Button.ButtonStyle(skin.getDrawable("kingdom/button_bronze"),
                    skin.getDrawable("kingdom/button_bronze_down"), null);
        }
        if (greenButtonStyle == null)  {
            greenButtonStyle = new Button.ButtonStyle(skin.getDrawable("kingdom/button_green"),
                    skin.getDrawable("kingdom/button_green_down"), null);
        }
        if (rankLabelStyle == null) {
            rankLabelStyle = new Label.LabelStyle(skin.getFont("pb-shadow-34"), skin.getColor("white"));
        }
        if (nameLabelStyle == null)  {
            nameLabelStyle = new Label.LabelStyle(skin.getFont("myriad-30"), skin.getColor("info-dark-brown"));
        }
        if (infoLabelStyle == null)  {
            infoLabelStyle = new Label.LabelStyle(skin.getFont("myriad-20"), skin.getColor("info-dark-brown"));
        }
        // Same font and color as infoLabelStyle, but a separate object.
        if (headingLabelStyle == null)  {
            headingLabelStyle = new Label.LabelStyle(skin.getFont("myriad-20"), skin.getColor("info-dark-brown"));
        }
        if (memberLabelStyle == null)  {
            memberLabelStyle = new Label.LabelStyle(skin.getFont("pb-shadow-30"), skin.getColor("white"));
        }
        if (gloryLabelStyle == null)  {
            gloryLabelStyle = new Label.LabelStyle(skin.getFont("pb-shadow-30"), skin.getColor("chat-tan"));
        }
        
    }
}
