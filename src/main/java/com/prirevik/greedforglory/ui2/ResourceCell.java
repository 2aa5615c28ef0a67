/*
 * Builds one resource bar as a Stack of layered tables: a stretched background, an optional buy
 * button, an icon, a title and a centered value label. Layers added later draw on top, so the text
 * sits over the icon and the button. After construction only the value text and the title color
 * change.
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

public class ResourceCell extends Stack {
    private Button buyButton;
    private Drawable icon;
    private Image background;
    private Label titleLabel;
    private Label valueLabel;
    
    public ResourceCell(Skin skin, String title, Drawable iconDrawable, boolean showBuy) {
        this.icon = iconDrawable;
        
        background = new Image(skin.getDrawable("play/bar_bg_nobevel"), Scaling.stretch);
        
        Table fillTable = new Table();
        fillTable.add(background).fillX().expandX();
        add(fillTable);
        
        if (showBuy) {
            buyButton = new Button(skin, "buy_button");
            Table buyTable = new Table();
            // The negative left pad of half the button's min width makes the button straddle the
            // bar's left edge.
            buyTable.add(buyButton).expand().left().padLeft(-buyButton.getMinWidth() / 2f);
            add(buyTable);
        }
        
        Table iconTable = new Table();
        // The icon likewise hangs half past the right edge; a 40-wide icon is shifted 20 outward.
        iconTable.add(new Image(iconDrawable)).expand().right().padRight(-iconDrawable.getMinWidth() / 2f);
        add(iconTable);
        
        Table contentTable = new Table();
        titleLabel = new Label(title, skin, "resource-title");
        // A right pad of half the icon width plus 10 keeps the text clear of the overlapping icon
        // half.
        contentTable.add(titleLabel).padRight(iconDrawable.getMinWidth()/2f + 10).expand().top().padLeft(10).padTop(UiUtils.scale(-3));
        add(contentTable);
        
        Table valueTable = new Table();
        valueLabel = new Label(" ", skin, "resource-current");
        valueLabel.setAlignment(Align.center);
        valueTable.add(valueLabel).padRight(iconDrawable.getMinWidth()/2f + 10).padLeft(10).expandX().fillX();
        add(valueTable);
    }
    
    public float getIconWidth() {
        return icon.getMinWidth();
    }
    
    public void setValue(String value) {
        // Empty text becomes one space, the same value the constructor starts the label with.
        if (value.length() == 0) value = " ";
        valueLabel.setText(value);
    }
    
    public void setTitleColor(Color color) {
        titleLabel.setColor(color);
    }
}
