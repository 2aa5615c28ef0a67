/*
 * Builds a side panel of tool actors in a single padded column over a background image, with a
 * flap button on its left that fires the supplied ChangeListener. Everything is assembled once by
 * build, called from the constructor, so the items and the listener must be given up front. An
 * empty cell that expands horizontally pushes the flap and the panel to the right edge of the
 * content table.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.greedforglory.terrain.UiUtils;

public class ToolsPanel extends Stack {

    private Skin skin;
    private Actor[] items;
    private ChangeListener buttonListener;

    public ToolsPanel(Skin skin, ChangeListener listener, Actor... actors) {
        this.skin = skin;
        this.items = actors;
        this.buttonListener = listener;
        build();
    }

    private void build() {
        Table content = new Table();

        Drawable bg = DrawableFactory.loadDrawable(skin, "tools_bg");

        Image bgImage = new Image(bg);
        // fillY scales the image to the panel's height while keeping its aspect ratio.
        bgImage.setScaling(Scaling.fillY);
        bgImage.addListener(new ConsumeTouchListener(this));

        Stack panel = new Stack();
        panel.add(bgImage);

        Table itemTable = new Table();

        // One row per actor, in the order given; an empty array leaves only the background and the
        // flap.
        for (Actor item : items) {
            itemTable.add(item).padLeft(UiUtils.scale(12)).padBottom(UiUtils.scale(10)).padTop(UiUtils.scale(10));
            itemTable.row();
        }

        panel.add(itemTable);

        ImageButton flap = new ImageButton(skin.getDrawable("play/button_tools"), skin.getDrawable("play/button_tools_down"));
        flap.addListener(buttonListener);

        content.add().expandX();
        // Negative padding makes neighbouring cells overlap: the flap reaches 15 scaled units into
        // the panel, and the panel 5 past its right edge.
        content.add(flap).padRight(UiUtils.scale(-15));
        content.add(panel).padRight(UiUtils.scale(-5)).fillY().expandY();

        add(content);
    }
}
