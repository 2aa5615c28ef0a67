/*
 * Builds a buy card for earning diamonds through offers, made of a blue title, an image, and a
 * label over a cost background. A click on the inherited main button passes through
 * DiamondsOfferCardListener to whatever DiamondsOfferListener has been set. Until setListener is
 * called, clicks do nothing.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.terrain.Localizer;

/**
 * Buy card that sends the player to complete offers for diamonds. The click is passed on to an
 * DiamondsOfferListener set later through setListener.
 */
public class DiamondsOfferCard extends BuildElementTable {

    DiamondsOfferListener listener;

    public DiamondsOfferCard(Skin skin, Skin labelSkin, MainGame game) {
        super(skin);
        mainButton.addListener(new DiamondsOfferCardListener(this));

        // color is diamond blue

        Label titleLabel = new Label(Localizer.getGenericString("EARN_DIAMONDS"), labelSkin, "buy-card-title");
        titleLabel.setColor(labelSkin.getColor("diamond-blue"));

        Image offerImage = new Image(skin.getDrawable("buy/buy_diamonds_download"));
        offerImage.setScaling(Scaling.fit);

        Label completeOffersLabel = new Label(Localizer.getGenericString("COMPLETE_OFFERS"), labelSkin, "buy-card-cost");
        // The Stack draws the cost background image first and the table holding the label on top,
        // both sized to the stack.
        Stack costLabelPanel = new Stack();
        Table costTable = new Table();
        costLabelPanel.add(new Image(skin.getDrawable("build/building_cost_bg")));
        costTable.add(completeOffersLabel).expandY();
        costLabelPanel.add(costTable);

        // These child actors ignore touches, so hits on them fall through to the actors beneath.
        titleLabel.setTouchable(Touchable.disabled);
        offerImage.setTouchable(Touchable.disabled);
        costLabelPanel.setTouchable(Touchable.disabled);

        normalPanel.add(titleLabel);
        normalPanel.row();
        normalPanel.add(offerImage).expandY();
        normalPanel.row();
        // The bottom padding of 20 is a raw value that is not passed through UiUtils.scale.
        normalPanel.add(costLabelPanel).padBottom(20.0f);

    }

    /**
     * Replaces any earlier listener; passing null turns clicks off again.
     */
    public void setListener(DiamondsOfferListener listener) {
        this.listener = listener;
    }
}
