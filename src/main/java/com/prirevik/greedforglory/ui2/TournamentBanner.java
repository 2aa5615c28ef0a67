/*
 * Builds a tournament banner as a Stack, with a red banner image underneath and a content row on
 * top. The row holds two images, a title column with an ending-time label, a prize table and a
 * diamonds image. Prize amounts come from the first three entries of LeagueRewards.topRankPrizes
 * and are formatted once at construction, so later changes to that array are not shown. After
 * construction only the ending label changes, through setTimeLeft.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.greedforglory.game.actions.LeagueRewards;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

import java.text.DecimalFormat;

public class TournamentBanner extends Stack {
    /**
     * A DecimalFormat built with the default locale, so large prizes get grouping separators, e.g.
     * 10000 shows as 10,000 in English locales.
     */
    private DecimalFormat formatter = new DecimalFormat();
    private Label endingLabel;

    public TournamentBanner(Skin skin) {
        add(new Image(skin.getDrawable("kingdom/kingdom_banner_red")));

        Table content = new Table();
        add(content);
        content.add(new Image(skin.getDrawable("kingdom/kingdom_tournament")));
        content.add(new Image(skin.getDrawable("kingdom/kingdom_gfg_logo")));

        Label.LabelStyle titleStyle = new Label.LabelStyle(skin.getFont("myriad-30"), skin.getColor("chat-tan"));
        Label.LabelStyle greenStyle = new Label.LabelStyle(skin.getFont("myriad-20"), skin.getColor("beige"));
        Label.LabelStyle shadowStyle = new Label.LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("white"));

        // Starts empty; text appears only once setTimeLeft is called.
        endingLabel = new Label("", shadowStyle);

        Table textTable = new Table();
        // expandY with bottom alignment here and top alignment on the last row presses both rows
        // against the non-expanding middle label, keeping the three lines centred as a group.
        textTable.add(new Label(Localizer.getGenericString("KINGDOM_TOURNAMENT"), titleStyle)).expandY().bottom();
        textTable.row();
        textTable.add(new Label(Localizer.getGenericString("TOURNAMENT_ENDING"), greenStyle));
        textTable.row();
        textTable.add(endingLabel).expandY().top();
        content.add(textTable).expandX();

        Label.LabelStyle infoTitle = new Label.LabelStyle(skin.getFont("myriad-20"), skin.getColor("chat-tan"));
        Label.LabelStyle infoText = new Label.LabelStyle(skin.getFont("myriad-16"), skin.getColor("beige"));

        Label.LabelStyle blueStyle = new Label.LabelStyle(skin.getFont("myriad-30"), skin.getColor("diamond-blue"));
        Label.LabelStyle labelStyle = new Label.LabelStyle(skin.getFont("myriad-30"), skin.getColor("chat-tan"));
        // Two columns: the rank label on the left and the prize on the right, while the heading,
        // the subtitle and the dividers span both through colspan(2).
        Table infoTable = new Table().padTop(UiUtils.scale(10)).padBottom(UiUtils.scale(10));
        infoTable.add(new Label(Localizer.getGenericString("TOURNAMENT_INFO"), infoTitle)).colspan(2);
        infoTable.row();
        infoTable.add(new Label(Localizer.getGenericString("TOURNAMENT_MORE_INFO"), infoText)).colspan(2);
        infoTable.row();
        infoTable.add(new Image(skin.getDrawable("kingdom/kingdom_banner_divider"))).colspan(2);
        infoTable.row();
        infoTable.add(new Label(Localizer.getGenericString("TOURNAMENT_FIRST"), labelStyle));
        // Needs topRankPrizes to hold at least three entries; a shorter array throws while the
        // banner is being built.
        infoTable.add(new Label(formatter.format(LeagueRewards.topRankPrizes[0]), blueStyle));
        infoTable.row();
        infoTable.add(new Image(skin.getDrawable("kingdom/kingdom_banner_divider"))).colspan(2);
        infoTable.row();
        infoTable.add(new Label(Localizer.getGenericString("TOURNAMENT_SECOND"), labelStyle));
        infoTable.add(new Label(formatter.format(LeagueRewards.topRankPrizes[1]), blueStyle));
        infoTable.row();
        infoTable.add(new Image(skin.getDrawable("kingdom/kingdom_banner_divider"))).colspan(2);
        infoTable.row();
        infoTable.add(new Label(Localizer.getGenericString("TOURNAMENT_THIRD"), labelStyle));
        infoTable.add(new Label(formatter.format(LeagueRewards.topRankPrizes[2]), blueStyle));
        infoTable.row();

        content.add(infoTable);
        content.add(new Image(skin.getDrawable("kingdom/kingdom_diamonds"))).padRight(UiUtils.scale(10));
    }


    public void setTimeLeft(long time) {
        // The long is passed to formatDuration with no scaling, unlike TimerBar, which first
        // multiplies its seconds by 1000.
        endingLabel.setText(Localizer.formatDuration(time, 2));
    }
}
