/*
 * Builds a league banner over a red background: the tier's medal, a text column with title, winner
 * header and countdown, a rank table, and an "All Leagues" button that opens the overview screen.
 * The rank table stays empty until populateRanks runs. Each call clears it, takes the tier's rank
 * thresholds from TierRateTables and picks at most five of them around the player's rank. It then
 * lays out one row per pick with a marker cell, a colored rank label and any nonzero rewards.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.prirevik.greedforglory.game.actions.TierRateTables;
import com.prirevik.greedforglory.message.LeagueTier;
import com.prirevik.greedforglory.terrain.ColorPalette;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

public class LeagueBanner extends Stack {
    /**
     * Shared by every banner and used only for promo rates, which get the default locale's digit
     * grouping.
     */
    private static final DecimalFormat decimalFormat = new DecimalFormat();
    private Skin skin;
    private LeagueTier tier;
    private Label timeLeftLabel;
    private Table rankTable;

    public LeagueBanner(Skin skin, LeagueTier tier) {
        this.skin = skin;
        this.tier = tier;

        Image leagueIcon = new Image();
        // There is no default branch, so a tier not matched here leaves the medal image without a
        // drawable.
        switch (tier) {
            case BRONZE:
                leagueIcon.setDrawable(skin.getDrawable("leagues/leagues_medal_bronze"));
                break;
            case COPPER:
                leagueIcon.setDrawable(skin.getDrawable("leagues/leagues_medal_copper"));
                break;
            case MITHRIL:
                leagueIcon.setDrawable(skin.getDrawable("quests/trophy_mythril"));
                break;
            case GOLD:
                leagueIcon.setDrawable(skin.getDrawable("leagues/leagues_medal_gold"));
                break;
            case PLATINUM:
                leagueIcon.setDrawable(skin.getDrawable("leagues/leagues_medal_platinum"));
                break;
            case SILVER:
                leagueIcon.setDrawable(skin.getDrawable("leagues/leagues_medal_silver"));
                break;
            case TOP_MITHRIL:
                leagueIcon.setDrawable(skin.getDrawable("quests/trophy_bigmythril"));
                break;
        }

        // Added first so it lies under leftTable in the Stack.
        Image background = new Image(skin.getDrawable("kingdom/kingdom_banner_red"));
        add(background);

        Table leftTable = new Table();

        leftTable.add(leagueIcon).padLeft(UiUtils.dp(15f));

        Table textTable = new Table();
        timeLeftLabel = new Label(" ", new LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("white")));

        textTable.add(new Label(Localizer.getFormattedString("LEAGUE_TITLE", Localizer.getGenericString("LEAGUE_" + tier.name())),
                new LabelStyle(skin.getFont("myriad-24"), skin.getColor("chat-tan"))));
        textTable.row();
        textTable.add(new Label(Localizer.getGenericString("LEAGUE_WINNER_HEADER"), new LabelStyle(skin.getFont("myriad-20"), skin.getColor("beige"))));
        textTable.row();
        textTable.add(timeLeftLabel);

        // expandX gives the text column the spare width, pushing the rank table and button to the
        // right.
        leftTable.add(textTable).expandX();

        Table rightTable = new Table();
        rankTable = new Table();
        // rightTable carries the padding, while populateRanks clears and refills only rankTable.
        rightTable.add(rankTable);

        leftTable.add(rightTable).padRight(UiUtils.dp(25)).padTop(UiUtils.dp(10)).padBottom(UiUtils.dp(10));

        TextButtonStyle buttonStyle = new TextButtonStyle(skin.getDrawable("kingdom/kingdom_banner_button"), skin.getDrawable("kingdom/kingdom_banner_button_down"), null, skin.getFont("pb-shadow-30"));
        buttonStyle.fontColor = skin.getColor("white");
        TextButton leagueOverview = new TextButton("All Leagues", buttonStyle);
        leagueOverview.addListener(new LeagueBannerClickListener(this));
        leftTable.add(leagueOverview).padRight(UiUtils.dp(8));

        add(leftTable);
    }

    public void populateRanks(int myRank) {
        // Ranks below 1 pick rows as if the player were first, but the marker is drawn only when
        // myRank is above 0.
        int clampedRank = Math.max(1, myRank);
        rankTable.clearChildren();

        float rowPaddingTop = UiUtils.dp(-4);
        Collection<Integer> thresholds = TierRateTables.getThresholds(tier);
        List<Integer> displayedRanks = new ArrayList<>();

        int index = 0;
        int myRankIndex = 0;
        // Finds the first threshold at or above the rank; for thresholds 1, 2, 5, 10, 25, 50 and
        // rank 7 that is 10, at index 3. If none matches, index ends at the size and myRankIndex
        // stays 0.
        for (Integer threshold : thresholds) {
            if (clampedRank <= threshold) {
                myRankIndex = index;
                break;
            }
            index++;
        }
        // True only when the rank falls in the last threshold; the row two above it is then shown
        // to make up for the missing row below.
        boolean showLastRow = (index == thresholds.size() - 1);

        index = 0;
        int myRankRowIndex = 0;
        for (Integer threshold : thresholds) {
            // Keeps the first two thresholds and the neighbours of the player's, then fills with
            // later ones while fewer than five are picked. With the thresholds above, rank 7 gives
            // 1, 2, 5, 10, 25; rank 40 gives 1, 2, 10, 25, 50; rank 1 gives the same as rank 7
            // through the fill branch.
            if (index == 0 || index == 1 || index == myRankIndex - 1 || index == myRankIndex || index == myRankIndex + 1 ||
                    (showLastRow && index == myRankIndex - 2)) {
                displayedRanks.add(threshold);
            } else if (index > myRankIndex && displayedRanks.size() < 5) {
                displayedRanks.add(threshold);
            }

            if (index == myRankIndex) {
                // The player's threshold is always added on its own pass, so the last picked entry
                // here is its row.
                myRankRowIndex = displayedRanks.size() - 1;
            }
            index++;
        }

        index = 0;
        for (int rank : displayedRanks) {
            Label rankLabel = new Label(getRankText(rank), new LabelStyle(skin.getFont("myriad-16"), getRankColor(rank)));
            // Rows without the marker get an empty cell of the same size, so the rank labels stay
            // in one column.
            if (index == myRankRowIndex && myRank > 0) {
                rankTable.add(new Image(skin.getDrawable("kingdom/tier_indicator"))).size(rankLabel.getPrefHeight());
            } else {
                rankTable.add().size(rankLabel.getPrefHeight());
            }
            rankTable.add(rankLabel).right();

            // Each reward pair is added only when its rate for this threshold is above zero, so
            // rows can differ in cell count.
            int promoRate = TierRateTables.getPromoRate(tier, rank);
            if (promoRate > 0) {
                rankTable.add(new Image(skin.getDrawable("common/icon_diamond_xsmall"))).padLeft(UiUtils.dp(6));
                rankTable.add(new Label(decimalFormat.format(promoRate),
                        new LabelStyle(skin.getFont("pb-shadow-16"), skin.getColor("white")))).padTop(rowPaddingTop);
            }

            int topTierRate = TierRateTables.getTopTierRate(tier, rank);
            if (topTierRate > 0) {
                rankTable.add(new Image(skin.getDrawable("common/icon_mithril_xsmall"))).padLeft(UiUtils.dp(6));
                rankTable.add(new Label(UiUtils.formatNumber(topTierRate),
                        new LabelStyle(skin.getFont("pb-shadow-16"), skin.getColor("white")))).padTop(rowPaddingTop).left();
            }

            int baseRate = TierRateTables.getBaseRate(tier, rank);
            // The base rate is shown twice, beside the coin icon and the iron icon, with the same
            // amount.
            if (baseRate > 0) {
                rankTable.add(new Image(skin.getDrawable("common/icon_coin_xsmall"))).padLeft(UiUtils.dp(6));
                rankTable.add(new Label(UiUtils.formatNumber(baseRate),
                        new LabelStyle(skin.getFont("pb-shadow-16"), skin.getColor("white")))).padTop(rowPaddingTop).left();

                rankTable.add(new Image(skin.getDrawable("common/icon_iron_xsmall"))).padLeft(UiUtils.dp(6));
                rankTable.add(new Label(UiUtils.formatNumber(baseRate),
                        new LabelStyle(skin.getFont("pb-shadow-16"), skin.getColor("white")))).padTop(rowPaddingTop).left();
            }

            rankTable.row();
            // A row holds at most ten cells (marker, label and four icon-amount pairs), so colspan
            // 10 spans the widest row.
            rankTable.add(new Image(skin.getDrawable("leagues/leagues_button_divider"))).fillX().expandX().colspan(10);

            rankTable.row();

            index++;
        }
    }

    /**
     * Thresholds 1 and 2 get first and second place text, Integer.MAX_VALUE gets the "others"
     * text, and any other N gets the "top N" text; 10 gives LEAGUE_TOP_RANKING formatted with 10.
     */
    private String getRankText(int rank) {
        String rankText;
        switch (rank) {
            case 1:
                rankText = Localizer.getFormattedString("LEAGUE_RANKING", Localizer.getGenericString("TOURNAMENT_FIRST"));
                break;
            case 2:
                rankText = Localizer.getFormattedString("LEAGUE_RANKING", Localizer.getGenericString("TOURNAMENT_SECOND"));
                break;
            default:
                if (rank == Integer.MAX_VALUE) {
                    rankText = Localizer.getFormattedString("LEAGUE_RANKING_OTHERS");
                } else {
                    rankText = Localizer.getFormattedString("LEAGUE_TOP_RANKING", rank);
                }
        }
        return rankText;
    }

    /**
     * Follows the same cases as getRankText: gold for 1, white for 2, silver for Integer.MAX_VALUE
     * and bronze for anything else.
     */
    private Color getRankColor(int rank) {
        Color color;
        switch (rank) {
            case 1:
                color = ColorPalette.getColor("gold");
                break;
            case 2:
                color = ColorPalette.getColor("white");
                break;
            default:
                if (rank == Integer.MAX_VALUE) {
                    color = ColorPalette.getColor("silver");
                } else {
                    color = ColorPalette.getColor("bronze");
                }
                break;
        }
        return color;
    }

    /**
     * Rewrites only the countdown label, passing the value and 2 straight to
     * Localizer.formatDuration.
     */
    public void setTimeLeft(long time) {
        timeLeftLabel.setText(Localizer.formatDuration(time, 2));
    }
}
