/*
 * Lays a badge table over an image button in a stack, with the badge pinned at the top-left corner
 * and shown or hidden through setBadge.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.terrain.UiUtils;

/**
 * Extension for button with a number over it.
 */
public class CountBadgeButton extends Stack {
    private ImageButton button;
    private BadgeIcon badge;
    private Table badgeTable;

    public CountBadgeButton(FallbackSkin skin, Drawable up, Drawable down, Drawable icon, Drawable badgeBackground) {
        // ImageButton builds its own style here, so setting up and down edits only this button's
        // style; a null icon leaves the button with no image.
        button = new ImageButton(icon, null);
        button.getStyle().up = up;
        button.getStyle().down = down;
        this.badge = new BadgeIcon(skin, new Label("0", new Label.LabelStyle(skin.getFont("myriad-20"), skin.getColor("white"))), badgeBackground, UiUtils.scale(5f));
        badgeTable = new Table();
        // Raised by half its preferred height so the badge sits across the button's top edge.
        badgeTable.add(badge).expand().top().left().padTop(badge.getPrefHeight() / -2);

        // Starts hidden, with the text 0.
        setBadge(false, null);
        add(button);
        add(badgeTable);
        badgeTable.setTouchable(Touchable.disabled);
    }

    public CountBadgeButton(FallbackSkin skin, Drawable up, Drawable down, Drawable badgeBackground) {
        this(skin, up, down, null, badgeBackground);
    }

    /**
     * Sets the badge's text and visibility.
     */
    public void setBadge(boolean show, String value) {
        // Ignoring the cell while hidden drops the badge from the table's layout as well as from
        // view; a null value keeps the previous text.
        badgeTable.getCell(badge).ignore(!show);
        badgeTable.setVisible(show);

        if(value != null) {
            badge.getLabel().setText(value);
        }
    }

    public Button getButton() {
        return button;
    }
}
