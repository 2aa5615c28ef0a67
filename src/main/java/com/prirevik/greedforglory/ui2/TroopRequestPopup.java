/*
 * Builds a troop request prompt with a title, a description, an editable text field seeded with
 * default text, and a confirm button. The button's look depends on price: a diamond purchase
 * button showing the price, or a plain OK button. Pressing the button and pressing Enter in the
 * field both end at the same call, listener.onChoice(true), and the caller is expected to read
 * getText afterwards. setListener must be called before the user acts, or those choices are
 * dropped.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

public class TroopRequestPopup extends CommonPopup {
    private MarkedTextField textField;
    protected TextButton confirmButton;
    /**
     * Package-private so that SubmitListener and TextEnterListener can read it; stays null until
     * setListener is called.
     */
    ChoiceListener listener;

    public TroopRequestPopup(MainGame game, LocalizedString header, final Skin baseSkin, String descrip, String defaultText, int price) {
        // descrip goes into the fourth CommonPopup argument, the same slot ReloadPopup fills with
        // a frame name.
        super(game, header, baseSkin, descrip);
       contentTable.add(new Label(header, baseSkin, "popup-title"));

        // The style comes from the skin and is changed in place, so the 5-unit side padding also
        // applies to anything else that uses "kingdom_descrip" from this skin.
        TextFieldStyle descripAreaStyle = baseSkin.get("kingdom_descrip", TextFieldStyle.class);
        descripAreaStyle.background.setLeftWidth(UiUtils.scale(5.0F));
        descripAreaStyle.background.setRightWidth(UiUtils.scale(5.0F));
        
        textField = new MarkedTextField(defaultText, descripAreaStyle);
        textField.setTextFieldListener(new TextEnterListener(this));
        Label descriptionLabel = new Label(Localizer.getGenericString("REQUEST_TROOPS_DESCRIPTION"), new LabelStyle(baseSkin.getFont("pb-shadow-30"), baseSkin.getColor("white")));
        bodyTable.add(descriptionLabel).padTop(UiUtils.scale(20)); 
        bodyTable.row();
        // The field expands and fills, so it takes up the body space left over by the description
        // and the button.
        bodyTable.add(textField).expand().fill().padLeft(UiUtils.scale(20)).padRight(UiUtils.scale(20)).padTop(UiUtils.scale(20));

        bodyTable.row();
        // A price of zero or less gives the plain OK button, and any positive price gives the
        // purchase button.
        if (price > 0) {
            Stack buttonStack = new Stack();
            confirmButton = new TextButton("", baseSkin, "diamond_buy_button");
            buttonStack.add(confirmButton);
            IconTextLabel priceLabel = new IconTextLabel(baseSkin);
            // The price overlay ignores touches, so presses reach the purchase button beneath it.
            priceLabel.setTouchable(Touchable.disabled);
            priceLabel.setShowIcon(false);
            priceLabel.setFontSize(30);
            priceLabel.setText(decimalFormat.format(price));
            priceLabel.setFontFamily(FontFamily.PB_SHADOW);
            priceLabel.setAlignment(Align.left, Align.left);
            Table priceLabelTable = new Table();
            // The overlay table is sized to the button's preferred size so the two layers line up
            // in the stack.
            priceLabelTable.setWidth(confirmButton.getPrefWidth());
            priceLabelTable.setHeight(confirmButton.getPrefHeight());
            // The price text starts 40% of the way across the button, so on a 200-wide button the
            // left padding is 80.
            priceLabelTable.add(priceLabel).padLeft(confirmButton.getPrefWidth() * 0.4f).padRight(UiUtils.scale(5f)).expand().fill();
            buttonStack.add(priceLabelTable);
            bodyTable.add(buttonStack).padTop(UiUtils.scale(30f)).padBottom(UiUtils.scale(30f));
        } else {
            confirmButton = new TextButton(Localizer.getGenericString("OK"), baseSkin, "orange_button");
            bodyTable.add(confirmButton).padTop(UiUtils.scale(30f)).padBottom(UiUtils.scale(30f));
        }

        // Both branches assign confirmButton, so the submit listener is always attached.
        confirmButton.addListener(new SubmitListener(this));
    }
    
    public String getText() {
        // If the user typed nothing, this returns the untouched default text.
        return textField.getText().toString();
    }
    
    public void setListener(ChoiceListener listener_) {
        listener = listener_;
    }
    
    @Override
    protected boolean isPositionedAtTop() {
        // Always true, so this popup is placed at the top of the screen.
        return true;
    }
}
