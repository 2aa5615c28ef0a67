/*
 * Banner that shows a localized resource-discount message over a sale background, hidden when the
 * discount is zero. The constructor creates the icon and label first, then buildLayout layers them
 * into the stack.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

public class DiscountBanner extends Stack {
    private Image icon;
    private Label infoLabel;

    public DiscountBanner(Skin skin, int discountPercent) {
        // Only zero hides the banner; a discount of 15 stays visible and formats the message with
        // the argument {15}.
        if (discountPercent == 0)
            this.setVisible(false);
        icon = new Image(skin.getDrawable("buy/sale_bg"));
        infoLabel = new Label(Localizer.getFormattedString(
            "RESOURCE_DISCOUNT_EVENT_INFO", new Object[]{discountPercent}),
            new Label.LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("chat-tan")));
        buildLayout(skin);
    }

    private void buildLayout(Skin skin) {
        // Disabling touch lets taps reach whatever the banner is drawn over.
        setTouchable(Touchable.disabled);
        // Stack children are drawn in order, so this background image sits under the icon and text
        // layers added after it.
        add(new Image(skin.getDrawable("buy/sale_bg")));
        Table iconTable = new Table();
        iconTable.add(icon).expand().left();
        add(iconTable);
        // Negative top padding moves the text up by 5 density-scaled units.
        Table labelTable = new Table().padLeft(UiUtils.dp(33f)).padRight(
            UiUtils.dp(10f)).padTop(UiUtils.dp(-5f));
        labelTable.add(infoLabel).expandX().left();
        add(labelTable);
    }
}
