/*
 * Draws a progress bar with a background strip, a fill scaled by current over target, and a
 * centered label. The constructor loads the drawables and builds the label. setProgress and
 * setCountOnly change state and rebuild the label text through buildLabelText at once, while draw
 * recomputes the fill width from getFraction on every frame. Count-only mode shows just the
 * current number and dims the bar.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.greedforglory.terrain.Localizer;

import java.text.DecimalFormat;

public class AchievementProgressBar extends Widget {
    /**
     * Shared by all instances; the default pattern groups digits, so 12345 is shown as 12,345 in a
     * locale that uses commas.
     */
    private static final DecimalFormat numberFormat = new DecimalFormat();
    /**
     * Loaded from the skin passed to the first constructor call and reused by every later
     * instance, whatever skin that instance gets.
     */
    private static Drawable barBackground = null;
    private static Drawable barFill = null;
    private Skin skin = null;
    private int current = 0;
    private int target = 0;
    private Label label = null;
    private boolean countOnly = false;

    public AchievementProgressBar(Skin skin, int current, int target) {
        this.skin = skin;
        if (barBackground == null) {
            barBackground = skin.getDrawable("achievements/achievement_bar");
        }
        if (barFill == null) {
            barFill = skin.getDrawable("achievements/achievement_bar_fill");
        }
        this.current = current;
        this.target = target;
        // The label has to be built after current and target are assigned, because its text is
        // derived from them.
        this.label = new Label(buildLabelText(), new Label.LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("white")));
    }

    @Override // com.badlogic.gdx.scenes.scene2d.ui.Widget
    public float getPrefWidth() {
        // Preferred size is the background's minimum size, or zero while no background drawable is
        // set.
        if (barBackground != null) {
            return barBackground.getMinWidth();
        }
        return 0.0f;
    }

    @Override // com.badlogic.gdx.scenes.scene2d.ui.Widget
    public float getPrefHeight() {
        if (barBackground != null) {
            return barBackground.getMinHeight();
        }
        return 0.0f;
    }

    /**
     * Count-only mode shows only current; otherwise a reached or passed target shows the localized
     * earned text, and anything below shows e.g. 3/10.
     */
    private String buildLabelText() {
        if (this.countOnly) {
            return numberFormat.format(this.current);
        }
        return this.current >= this.target ? Localizer.getGenericString("ACHIEVEMENT_EARNED") : numberFormat.format(this.current) + "/" + numberFormat.format(this.target);
    }

    public void setProgress(int current, int target) {
        this.target = target;
        this.current = current;
        this.label.setText(buildLabelText());
    }

    /**
     * The ratio is clamped to the range 0 to 1; e.g. 15 of 10 gives 1, and 4 of 10 gives 0.4.
     */
    public float getFraction() {
        return Math.min(1.0f, Math.max(0.0f, (float) this.current / this.target));
    }

    public void setCountOnly(boolean countOnly) {
        this.countOnly = countOnly;
        this.label.setText(buildLabelText());
    }

    @Override // com.badlogic.gdx.scenes.scene2d.ui.Widget
    public void draw(SpriteBatch batch, float parentAlpha) {
        // Layout is brought up to date before the sizes below are read.
        validate();
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        float x = getX();
        float y = getY();
        if (barBackground != null) {
            if (this.countOnly) {
                // In count-only mode a faint black tint replaces the widget tint for the
                // background and fill.
                batch.setColor(0.0f, 0.0f, 0.0f, 0.1f);
            }
            // The background stretches to the widget width but never shrinks below its own minimum
            // width.
            float backWidth = Math.max(barBackground.getMinWidth(), getWidth());
            barBackground.draw(batch, x, y, backWidth, barBackground.getMinHeight());
            // The fill keeps a 2-pixel margin on each side: with width 204 and fraction 0.5 it is
            // 100 wide, starts at x + 2 and is centered vertically in the background.
            float fillWidth = getFraction() * (getWidth() - 4.0f);
            if (barFill != null) {
                barFill.draw(batch, x + 2.0f, y + ((barBackground.getMinHeight() - barFill.getMinHeight()) / 2.0f), fillWidth, barFill.getMinHeight());
            }
            // Restores the widget tint after the possibly dimmed background and fill.
            batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
            // The label is centered within the drawn background width and the background's minimum
            // height.
            this.label.setPosition(((backWidth - this.label.getWidth()) / 2.0f) + x, ((barBackground.getMinHeight() - this.label.getHeight()) / 2.0f) + y);
            this.label.draw(batch, parentAlpha);
        }
    }
}
