/*
 * Builds a league banner as a Stack, with a red banner image underneath and a table of content on
 * top. The content is a medal chosen by tier, the localized league title, a winner header, and a
 * winner label that setWinnerValue fills in later. A prize table then lists the reward for each
 * rank, and an All Leagues button wired to AllLeaguesListener closes the row. The constructor runs
 * loadRewards before it builds any reward row, because every row decision reads rankRewards. After
 * construction, setWinnerValue can be called at any time to update the winner text.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;

import java.text.DecimalFormat;

import com.prirevik.greedforglory.game.actions.LeagueRewards;
import com.prirevik.greedforglory.message.LeagueTier2;
import com.prirevik.greedforglory.terrain.Localizer;

import static com.prirevik.greedforglory.terrain.UiUtils.toPixels;

public class LeagueWidget extends Stack {

    /**
     * Shared by all widgets to format reward amounts with the default locale's grouping, so 1500
     * becomes "1,500" in an English locale.
     */
    private static final DecimalFormat numberFormat = new DecimalFormat();

    /**
     * Indexes 0 to 2 hold the first, second and third place rewards, and index 3 holds the
     * not-ranked reward; loadRewards overwrites all four before any row reads them.
     */
    private int[] rankRewards = {0, 0, 0, 0};
    /**
     * Starts as a single space and is replaced only through setWinnerValue.
     */
    private Label winnerLabel;

    public LeagueWidget(Skin skin, LeagueTier2 leagueTier) {
        super();
        
        // Must come before the reward rows below, which decide which cells to add from
        // rankRewards.
        loadRewards(leagueTier);
        
        Image logo = new Image();
        // A tier without a case leaves the Image with no drawable, so the banner shows an empty
        // logo cell.
        switch (leagueTier) {
            case BRONZE:
                logo.setDrawable(skin.getDrawable("leagues/leagues_medal_bronze"));
                break;
            case COPPER:
                logo.setDrawable(skin.getDrawable("leagues/leagues_medal_copper"));
                break;
            case DIAMOND:
                logo.setDrawable(skin.getDrawable("leagues/leagues_medal_diamond"));
                break;
            case GOLD:
                logo.setDrawable(skin.getDrawable("leagues/leagues_medal_gold"));
                break;
            case PLATINUM:
                logo.setDrawable(skin.getDrawable("leagues/leagues_medal_platinum"));
                break;
            case SILVER:
                logo.setDrawable(skin.getDrawable("leagues/leagues_medal_silver"));
                break;
            case TOP_DIAMOND:
                logo.setDrawable(skin.getDrawable("leagues/leagues_medal_bigdiamond"));
                break;
            default:
                break;
        }
        
        // Background
        add(new Image(skin.getDrawable("kingdom/kingdom_banner_red")));
        // Table containing everything
        Table fullTable = new Table();
        // Logo, league name and winner text
        fullTable.add(logo).padLeft(toPixels(15));
        Table infoTable = new Table();
        winnerLabel = new Label(" ", new LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("white")));
        // The tier name is appended to the key, so GOLD looks up "LEAGUE_GOLD" before it is
        // inserted into the title format.
        infoTable.add(new Label(Localizer.getFormattedString("LEAGUE_TITLE", new Object[]{Localizer.getGenericString("LEAGUE_" + leagueTier.name())}), new LabelStyle(skin.getFont("myriad-24"), skin.getColor("chat-tan"))));
        infoTable.row();
        infoTable.add(new Label(Localizer.getGenericString("LEAGUE_WINNER_HEADER"), new LabelStyle(skin.getFont("myriad-20"), skin.getColor("beige"))));
        infoTable.row();
        infoTable.add(winnerLabel);
        fullTable.add(infoTable).expandX();
        // Prize table
        Table prizeTable = new Table();
        prizeTable.pad(toPixels(4));
        Table rewardTable = new Table();

        prizeTable.add(new Label(Localizer.getGenericString("LEAGUE_PRIZE_INFO"), new LabelStyle(skin.getFont("myriad-12"), skin.getColor("beige"))));
        prizeTable.row();
        prizeTable.add(rewardTable);
        // Used as top padding on each amount label, shifting it up by toPixels(4) relative to its
        // diamond icon.
        float negPad = toPixels(-4);
        
        // Rank reward rows
        rewardTable.add(new Label(Localizer.getFormattedString("LEAGUE_RANKING", new Object[]{Localizer.getGenericString("TOURNAMENT_FIRST")}), new LabelStyle(skin.getFont("myriad-16"), skin.getColor("gold")))).right();
        // The icon and amount cells are added only for a positive reward; a zero leaves the row
        // with just its rank label.
        if (rankRewards[0] > 0) {
            rewardTable.add(new Image(skin.getDrawable("common/icon_diamond_xsmall"))).padLeft(toPixels(6));
            rewardTable.add(new Label(numberFormat.format(rankRewards[0]), new LabelStyle(skin.getFont("pb-shadow-16"), skin.getColor("white")))).padTop(negPad);
        }
        rewardTable.row();
        // The divider spans seven columns and fills them, so it stretches across the whole reward
        // table.
        rewardTable.add(new Image(skin.getDrawable("leagues/leagues_button_divider"))).fillX().expandX().colspan(7);
        rewardTable.row();
        
        rewardTable.add(new Label(Localizer.getFormattedString("LEAGUE_RANKING", new Object[]{Localizer.getGenericString("TOURNAMENT_SECOND")}), new LabelStyle(skin.getFont("myriad-16"), skin.getColor("white")))).right();
        if (rankRewards[1] > 0) {
            rewardTable.add(new Image(skin.getDrawable("common/icon_diamond_xsmall"))).padLeft(toPixels(6));
            rewardTable.add(new Label(numberFormat.format(rankRewards[1]), new LabelStyle(skin.getFont("pb-shadow-16"), skin.getColor("white")))).padTop(negPad);
        }
        rewardTable.row();
        rewardTable.add(new Image(skin.getDrawable("leagues/leagues_button_divider"))).fillX().expandX().colspan(7);
        rewardTable.row();
        
        rewardTable.add(new Label(Localizer.getFormattedString("LEAGUE_RANKING", new Object[]{Localizer.getGenericString("TOURNAMENT_THIRD")}), new LabelStyle(skin.getFont("myriad-16"), skin.getColor("bronze")))).right();
        if (rankRewards[2] > 0) {
            rewardTable.add(new Image(skin.getDrawable("common/icon_diamond_xsmall"))).padLeft(toPixels(6));
            rewardTable.add(new Label(numberFormat.format(rankRewards[2]), new LabelStyle(skin.getFont("pb-shadow-16"), skin.getColor("white")))).padTop(negPad);
        }
        
        // The not-ranked row appears for any nonzero value, including a negative one, and is
        // omitted entirely when the value is 0.
        if (rankRewards[3] != 0) {
            rewardTable.row();
            rewardTable.add(new Image(skin.getDrawable("leagues/leagues_button_divider"))).fillX().expandX().colspan(7);
            rewardTable.row();
            
            rewardTable.add(new Label(Localizer.getGenericString("LEAGUE_NOT_RANKED"), new LabelStyle(skin.getFont("myriad-16"), skin.getColor("silver")))).right();
            if (rankRewards[3] > 0) {
                rewardTable.add(new Image(skin.getDrawable("common/icon_diamond_xsmall"))).padLeft(toPixels(6));
                rewardTable.add(new Label(numberFormat.format(rankRewards[3]), new LabelStyle(skin.getFont("pb-shadow-16"), skin.getColor("white")))).padTop(negPad);
            } else if (rankRewards[2] > 0 || rankRewards[1] > 0 || rankRewards[0] > 0){
                rewardTable.add();
                rewardTable.add();
            }
        }
        
        fullTable.add(prizeTable).padRight(toPixels(25)).padTop(toPixels(10)).padBottom(toPixels(10));
        TextButtonStyle style = new TextButtonStyle(skin.getDrawable("kingdom/kingdom_banner_button"), skin.getDrawable("kingdom/kingdom_banner_button_down"), null, skin.getFont("pb-shadow-30"));
        style.fontColor = skin.getColor("white");
        TextButton allLeaguesButton = new TextButton("All Leagues", style);
        allLeaguesButton.addListener(new AllLeaguesListener(this));
        fullTable.add(allLeaguesButton).padRight(toPixels(8));
        
        // Add the full table to the main stack
        add(fullTable);
    }

    /**
     * Ranks 1, 2 and 3 fill indexes 0 to 2, and rank 4 fills index 3 as the not-ranked reward;
     * rank i is stored at i-1.
     */
    private void loadRewards(LeagueTier2 leagueTier) {
        // Ranks 1-3 and the "not ranked" reward
        for (int i = 1; i <= 4; i++) {
            rankRewards[i-1] = LeagueRewards.calculateLeagueReward(leagueTier, i, 1);
        }
    }

    /**
     * Replaces the winner label's text with value formatted by Localizer.formatDuration, which
     * also gets the argument 2.
     */
    public void setWinnerValue(long value) {
        winnerLabel.setText(Localizer.formatDuration(value, 2));
    }
}
