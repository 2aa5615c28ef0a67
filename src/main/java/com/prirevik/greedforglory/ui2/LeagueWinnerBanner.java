/*
 * Builds a league winner banner: a red banner image with one row on top holding a league image,
 * header, winner and prize labels, a my-division button and a wrapped prize info text. Presses on
 * the button travel through DivisionButtonListener to the DivisionClickHandler. setPrize fills the
 * prize label afterwards, and subclasses can replace the header and info texts.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.prirevik.greedforglory.terrain.Localizer;

public class LeagueWinnerBanner extends Stack {
    DivisionClickHandler listener;
    private Label prizeLabel;

    public LeagueWinnerBanner(Skin skin, DivisionClickHandler listener, boolean myPlayer) {
        this.listener = listener;
        add(new Image(skin.getDrawable("kingdom/kingdom_banner_red")));
        Table contents = new Table();
        contents.add(new Image(skin.getDrawable("leagues/leagues_bannerimg")));
        Table labels = new Table();
        // Starts as a single space, so the label has height before setPrize gives it text.
        this.prizeLabel = new Label(" ", new Label.LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("white")));
        labels.add(new Label(getHeader(), new Label.LabelStyle(skin.getFont("myriad-24"), skin.getColor("chat-tan")))).row();
        labels.add(new Label(Localizer.getGenericString("KINGDOM_LEAGUES_WINNER_LABEL"), new Label.LabelStyle(skin.getFont("myriad-20"), skin.getColor("beige")))).row();
        labels.add(this.prizeLabel);
        contents.add(labels).expandX();
        TextButton.TextButtonStyle tbs = new TextButton.TextButtonStyle(skin.getDrawable("kingdom/kingdom_banner_button"), skin.getDrawable("kingdom/kingdom_banner_button_down"), null, skin.getFont("pb-shadow-24"));
        tbs.fontColor = skin.getColor("white");
        TextButton button = new TextButton(Localizer.getGenericString("LEAGUE_MY_DIVISION"), tbs);
        button.addListener(new DivisionButtonListener(this));
        // The button is created and made visible only for the player's own banner, and is added
        // to the layout here.
        button.setVisible(myPlayer);
        // The button is added for every banner, and setVisible only hides it, so the Table still
        // reserves its cell.
        contents.add(button);
        Table infoText = new Table();
        Label info = new Label(getPrizeInfo(), new Label.LabelStyle(skin.getFont("myriad-16"), skin.getColor("chat-tan")));
        info.setWrap(true);
        info.setAlignment(Align.center, Align.center);
        // The width is fixed from the screen width at construction, 384 on a 1280-pixel screen,
        // and does not follow later resizes.
        infoText.add(info).width(Gdx.graphics.getWidth() * 0.3f);
        contents.add(infoText).expandX();
        add(contents);
    }

    public void setPrize(long prize) {
        this.prizeLabel.setText(Localizer.formatDuration(prize, 2));
    }

    /**
     * Both text getters are called from the constructor, so an override runs before the subclass's
     * own fields are initialized.
     */
    protected String getPrizeInfo() {
        return Localizer.getGenericString("KINGDOM_LEAGUES_PRIZE_INFO");
    }

    protected String getHeader() {
        return Localizer.getGenericString("KINGDOM_LEAGUES_HEADER");
    }
}
