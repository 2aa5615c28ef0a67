/*
 * Single resource line for VIP screens: a stretched background behind an icon and a grouped
 * amount, with every size taken from the amount label's height.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.greedforglory.terrain.UiUtils;

import java.text.DecimalFormat;

class VipResourceRow extends Table {
    final VipScreen                  owner;

    public VipResourceRow(VipScreen screen, String iconName, long amount) {
        this.owner = screen;
        Image background = new Image(screen.skin.getDrawable("popup/attacked_resources_bg"));
        background.setScaling(Scaling.stretch);
        Image icon = new Image(screen.skin.getDrawable(iconName));
        icon.setScaling(Scaling.fit);
        // Grouping pattern: 1234567 becomes 1,234,567, with the separator taken from the default
        // locale.
        DecimalFormat format = new DecimalFormat("#,###");
        Label amountLabel = new Label(format.format(amount), new LabelStyle(screen.skin.getFont("pb-shadow-24"), screen.skin.getColor("white")));
        Table content = new Table();
        // The icon is a square as tall as the text, so rows with different icons line up.
        content.add(icon).size(amountLabel.getPrefHeight()).padTop(UiUtils.scale(5.0F)).padBottom(UiUtils.scale(5.0F)).padLeft(UiUtils.scale(10.0F)).padRight(UiUtils.scale(5.0F));
        content.add(amountLabel).expandX().left();
        Stack stack = new Stack();
        stack.add(background);
        stack.add(content);
        // The row height is 1.5 times the text height, so a 20-unit label gives a 30-unit row.
        this.add(stack).height(amountLabel.getPrefHeight() * 1.5F).expandX().fillX();
    }
}
