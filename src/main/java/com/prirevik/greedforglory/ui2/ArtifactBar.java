/*
 * Draws one artifact row as a tinted bar with a checkmark and text laid over it. The background is
 * added first, so the table holding checkmark and label sits above it. The greyed and purple
 * variants restyle the same three actors in place.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.greedforglory.terrain.ColorPalette;
import com.prirevik.greedforglory.terrain.UiUtils;

public class ArtifactBar extends Stack {
    private Skin skin;
    private Image background;
    private Image checkmark;
    private Label text;

    public ArtifactBar(Skin skin) {
        this.skin = skin;
        this.background = new Image(skin.getDrawable("artifacts/bar_bg_nobevel_white"));
        this.checkmark = new Image(skin.getDrawable("artifacts/upgrade_checkmark_green"));
        // The LabelStyle is built here for this bar alone, so the later fontColor changes recolour
        // only this bar's text.
        this.text = new Label("", new LabelStyle(skin.getFont("myriad-20"), ColorPalette.getColor("info_dark_brown")));
        Table table = new Table();
        table.add(this.checkmark);
        table.add(this.text).left().expandX().padLeft(UiUtils.scaledSize(4.0f));
        add(this.background);
        add(table);
    }

    public void setText(CharSequence charSequence) {
        this.text.setText(charSequence);
    }

    public void removeCheckmark() {
        this.checkmark.remove();
    }

    /**
     * Greyed leaves only the text, at half opacity. The alpha is set on the label actor's colour,
     * not on the style.
     */
    public void setGreyed() {
        this.checkmark.setVisible(false);
        this.text.getColor().a = 0.5f;
        this.background.setVisible(false);
    }

    /**
     * Swaps both images to their purple drawables and recolours the text through the style.
     */
    public void setPurple() {
        this.background.setDrawable(this.skin.getDrawable("artifacts/bar_bg_nobevel_purple"));
        this.checkmark.setDrawable(this.skin.getDrawable("artifacts/upgrade_checkmark_purple"));
        this.text.getStyle().fontColor = ColorPalette.getColor("purple");
    }

    /**
     * Like setPurple but keeps the green checkmark.
     */
    public void setPurpleBackground() {
        this.background.setDrawable(this.skin.getDrawable("artifacts/bar_bg_nobevel_purple"));
        this.text.getStyle().fontColor = ColorPalette.getColor("purple");
    }
}
