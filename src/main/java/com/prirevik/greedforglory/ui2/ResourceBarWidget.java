/*
 * Resource display bar built as layers in a stack: a stretched bar background, an icon hanging off
 * the left edge, an optional buy button hanging off the right edge, a title at the top and a
 * centered value. After construction callers change only the value text and its color; setText and
 * setTextColor are aliases for setValue and setValueColor.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.greedforglory.terrain.UiUtils;

public class ResourceBarWidget extends Stack {

    private Drawable iconDrawable;
    private Image background;
    private Image iconImage;
    private Button buyButton;
    private Label titleLabel;
    private Label valueLabel;

    public ResourceBarWidget(Skin skin, String title, Drawable iconDrawable, boolean buy) {
        this.iconDrawable = iconDrawable;

        // Bar background table
        this.background = new Image(skin.getDrawable("play/bar_bg_nobevel"), Scaling.stretch);
        Table barTable = new Table();
        barTable.add(this.background).fillX().expandX();
        add(barTable);

        // Icon table
        Table iconTable = new Table();
        this.iconImage = new Image(iconDrawable);
        // A negative left pad of half the icon's width pushes it halfway past the bar's left edge;
        // a 40-wide icon overhangs by 20.
        iconTable.add(this.iconImage).expand().left().padLeft(-iconDrawable.getMinWidth() * 0.5f);
        add(iconTable);

        // Buy button table
        if (buy) {
            this.buyButton = new Button(skin, "buy_button");
            Table buyButtonTable = new Table();
            // A negative right pad of three quarters of the button's width makes it overhang the
            // bar's right edge.
            buyButtonTable.add(this.buyButton).expand().right().padRight(-this.buyButton.getMinWidth() * 0.75f);
            add(buyButtonTable);
        }

        // Title label
        Table titleTable = new Table();
        this.titleLabel = new Label(title, skin, "resource-title");
        // The negative top pad raises the title 3 scaled units above the top of its layer.
        titleTable.add(this.titleLabel).padLeft(UiUtils.scale(5.0f)).padRight(UiUtils.scale(5.0f)).expand().top().padTop(UiUtils.scale(-3.0f));
        add(titleTable);

        // Value label
        this.valueLabel = new Label(" ", skin, "resource-current");
        this.valueLabel.setAlignment(Align.center);
        Table valueTable = new Table();
        // Left padding of half the icon width keeps the value clear of the half of the icon that
        // lies inside the bar.
        valueTable.add(this.valueLabel).padLeft(iconDrawable.getMinWidth() * 0.5f).padRight(10).expandX().fillX();
        add(valueTable);
    }

    public float getIconWidth() {
        return this.iconDrawable.getMinWidth();
    }

    public void setValue(String value) {
        // Empty text becomes a single space, the same placeholder the constructor uses; a null
        // value throws.
        if (value.length() == 0) {
            value = " ";
        }
        this.valueLabel.setText(value);
    }

    public void setValueColor(Color color) {
        this.valueLabel.setColor(color);
    }

    public Button getBuyButton() {
        // Null when the widget was built without a buy button.
        return this.buyButton;
    }

    public Image getIconImage() {
        return this.iconImage;
    }

    /** GameplayScreen's name for setValue. */
    public void setText(String value) {
        setValue(value);
    }

    /** GameplayScreen's name for setValueColor. */
    public void setTextColor(Color color) {
        setValueColor(color);
    }
}
