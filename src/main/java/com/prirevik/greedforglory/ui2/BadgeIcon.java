/*
 * Overlays a label on a drawable: the Stack draws the image first and a label wrapper on top, and
 * setText and getLabel act on the same label that was passed in.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class BadgeIcon extends Stack
{

    protected Label label;
    protected Image image;

    public BadgeIcon(Skin skin, Label label, Drawable image)
    {
        this(skin, label, image, 0.0F);
    }

    public BadgeIcon(Skin skin, Label label, Drawable image, float inset)
    {
        this.label = label;
        this.image = new Image(image);
        add(this.image);
        Table labelWrapper = new Table();
        // The negative top pad lifts the label by a fifth of its preferred height, and that offset
        // is fixed when the badge is built; a 30-pixel label is raised 6 pixels.
        labelWrapper.add(label).expand().padLeft(inset).padRight(inset).padTop(-label.getPrefHeight() * 0.2F);
        add(labelWrapper);
    }

    public void setText(String text)
    {
        label.setText(text);
    }

    public Label getLabel()
    {
        return label;
    }
}
