/*
 * Shows the avatar screen's single action button: a buy button with a diamond price, or a save
 * button when the price is not positive. setPrice rebuilds the contents on each call. Every
 * variant uses the same PurchaseButtonListener, which applies the customization and navigates
 * back.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

public class AvatarPurchaseButton extends Stack {
    MainGame game;
    Skin skin;
    /**
     * One listener instance, shared by every button that setPrice creates.
     */
    private ChangeListener listener = new PurchaseButtonListener(this);

    public AvatarPurchaseButton(MainGame game, Skin skin) {
        this.skin = skin;
        this.game = game;
    }

    /**
     * Nothing is shown until this is first called, since the constructor adds no children.
     */
    public void setPrice(int price) {
        boolean isFree = false;
        // A zero price for a player who has not customized their avatar yet still takes the buy
        // variant: it shows 200 struck through, followed by FREE!.
        if (price == 0 && !this.game.getCityState().hasCustomizedAvatar()) {
            price = 200;
            isFree = true;
        }
        // Removes the previous button and labels so repeated calls replace the layout rather than
        // stacking on it.
        this.clear();
        if (price > 0) {
            ImageButton purchaseButton = new ImageButton(this.skin.getDrawable("avatar/avatar_button_buy"), this.skin.getDrawable("avatar/avatar_button_buy_down"));
            purchaseButton.addListener(this.listener);
            Table titles = new Table();
            Label title = new Label(Localizer.getGenericString("AVATAR_BUTTON_PURCHASE"), new Label.LabelStyle(this.skin.getFont("pb-shadow-30"), this.skin.getColor("white")));
            Table priceTable = new Table();
            Stack numberStack = new Stack();
            Label priceLabel = new Label(String.valueOf(price), new Label.LabelStyle(this.skin.getFont("pb-shadow-24"), this.skin.getColor("white")));
            numberStack.add(priceLabel);
            priceTable.add(new Image(this.skin.getDrawable("common/icon_diamond_small"))).padRight(2.0f);
            priceTable.add(numberStack).padBottom(5.0f).padRight(5.0f);
            if (isFree) {
                // A half-transparent price with a thin strikethrough image stacked over the number
                // marks the 200 as not charged.
                priceLabel.setColor(1.0f, 1.0f, 1.0f, 0.5f);
                Image strikethrough = new Image(this.skin.getDrawable("avatar/price_strikethrough"));
                Table strikeTable = new Table();
                strikeTable.add(strikethrough).padTop(UiUtils.scale(3.0f)).height(UiUtils.scale(2.0f)).expandX().fillX();
                numberStack.add(strikeTable);
                priceTable.add(new Label("FREE!", new Label.LabelStyle(this.skin.getFont("pb-shadow-24"), this.skin.getColor("white")))).padBottom(5.0f);
            }
            titles.add(title);
            titles.row();
            titles.add(priceTable).expandX();
            titles.setTouchable(Touchable.disabled);
            this.add(purchaseButton);
            this.add(titles);
        }
        else {
            // A zero price after the avatar has been customized, or a negative price, gets the
            // save button.
            ImageButton saveButton = new ImageButton(this.skin.getDrawable("avatar/avatar_button_save"), this.skin.getDrawable("avatar/avatar_button_save_down"));
            saveButton.addListener(this.listener);
            Table titles = new Table();
            Label title = new Label(Localizer.getGenericString("SAVE"), new Label.LabelStyle(this.skin.getFont("pb-shadow-30"), this.skin.getColor("white")));
            titles.add(title);
            titles.setTouchable(Touchable.disabled);
            this.add(saveButton);
            this.add(titles);
        }
    }
}
