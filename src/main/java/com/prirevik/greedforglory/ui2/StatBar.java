/*
 * Draws a stat bar from skin drawables: a background, a primary fill sized by value over maxValue,
 * an optional secondary fill continuing past it, a value label, a title above and a square icon at
 * the left end. The constructors resolve every drawable and label from the skin once. Draw then
 * lays each part out against the background's minimum size on every frame. setValue changes the
 * stored value at once and also queues a pooled progress action toward the new fraction.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;

public class StatBar extends Widget {
    private Drawable backgroundDrawable;
    private Drawable fillDrawable;
    private Drawable secondaryFillDrawable;
    private Label titleLabel;
    private Label valueLabel;
    private Image iconImage;
    private int value;
    /**
     * Stays 0 unless changed, which keeps the secondary fill hidden, since draw requires it above
     * zero.
     */
    private int secondaryValue = 0;
    /**
     * Divisor for both fill ratios, so every value is read on this scale.
     */
    private int maxValue;
    private boolean centered = false;

    public StatBar(Skin skin, String backgroundName, String fillName, FillDirection direction, int value, int maxValue, String title) {
        this(skin, backgroundName, fillName, direction, value, maxValue, title, true);
    }

    public StatBar(Skin skin, String backgroundName, String fillName, FillDirection direction, int value, int maxValue, String title,
        boolean centered) {
        this(skin, backgroundName, fillName, null, direction, value, maxValue, title, centered);
    }

    /**
     * Only this constructor resolves resources; the skin must hold both fill drawables named, the
     * background, the icon and the two label styles.
     */
    public StatBar(Skin skin, String backgroundName, String fillName, String secondaryFillName, FillDirection direction, int value, int maxValue, String title,
        boolean centered) {
        this.backgroundDrawable = skin.getDrawable(backgroundName);
        this.fillDrawable = skin.getDrawable(fillName);
        if (secondaryFillName != null) {
            // Without a name the secondary drawable stays null and draw skips it.
            this.secondaryFillDrawable = skin.getDrawable(secondaryFillName);
        }
        this.value = value;
        this.maxValue = maxValue;
        this.titleLabel = new Label(title, skin, "stat-title");
        this.valueLabel = new Label(this.getValueText(), skin, "stat-value");
        // Every bar uses the same builders icon, fitted by aspect ratio.
        this.iconImage = new Image(skin.getDrawable("play/icon_builders"), Scaling.fit);
    }

    /**
     * At this width the fill track spans the background minus its 4-pixel inset.
     */
    public float getPrefWidth() {
        return this.backgroundDrawable != null ? this.backgroundDrawable.getMinWidth() : 0.0F;
    }

    /**
     * Leaves room for the title, which draw places over the top edge of the background.
     */
    public float getPrefHeight() {
        return this.backgroundDrawable != null ? (this.titleLabel != null ? this.backgroundDrawable.getMinHeight() + this.titleLabel.getHeight() : this.backgroundDrawable.getMinHeight()) : 0.0F;
    }

    /**
     * Clamps the target first, e.g. 1.3 becomes 1; the action comes from libGDX's action pool and
     * runs for duration seconds with linear easing.
     */
    private void animateTo(float endFraction, float duration) {
        endFraction = Math.min(1.0F, Math.max(0.0F, endFraction));
        ProgressBarAction action = Actions.action(ProgressBarAction.class);
        action.setEndFraction(endFraction);
        action.setDuration(duration);
        action.setInterpolation(Interpolation.linear);
        this.addAction(action);
        this.invalidate();
    }

    /**
     * The stored value changes immediately, so the next draw already uses it; 150 of 100 targets
     * 1.0 after animateTo clamps.
     */
    public void setValue(int value) {
        this.value = value;
        this.valueLabel.setText(this.getValueText());
        this.animateTo((float) value / this.maxValue, 1.0F);
    }

    private String getValueText() {
        // the value label is always left empty
        return "";
    }

    /**
     * Value 30 with maxValue 120 gives 0.25; 150 clamps to 1 and negatives to 0.
     */
    public float getFillRatio() {
        return Math.min(1.0F, Math.max(0.0F, (float) this.value / this.maxValue));
    }

    /**
     * Measured from zero like the primary ratio, not from the end of the primary fill.
     */
    public float getSecondaryFillRatio() {
        return Math.min(1.0F, Math.max(0.0F, (float) this.secondaryValue / this.maxValue));
    }

    public void draw(SpriteBatch batch, float parentAlpha) {
        // Layout must be current before width and position are read.
        this.validate();
        Color color = this.getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        float x = this.getX();
        float y = this.getY();
        if (this.backgroundDrawable != null) {
            // The background always uses its minimum size, while the fill width follows the widget
            // width.
            this.backgroundDrawable.draw(batch, x, y, this.backgroundDrawable.getMinWidth(), this.backgroundDrawable.getMinHeight());
            // Track is inset 2 pixels on each side: width 104 at ratio 0.25 gives a 25-pixel fill
            // starting at x + 2.
            float width = (this.getWidth() - 4.0F) * this.getFillRatio();
            if (this.fillDrawable != null) {
                this.fillDrawable.draw(batch, x + 2.0F, y + (this.backgroundDrawable.getMinHeight() - this.fillDrawable.getMinHeight()) / 2.0F, width,
                    this.fillDrawable.getMinHeight());
            }
            if (this.secondaryFillDrawable != null && this.secondaryValue > 0) {
                // Subtracting the primary width leaves only the stretch from value to
                // secondaryValue, e.g. ratios 0.25 and 0.5 on a 100-pixel track give 25 pixels
                // starting at 25.
                float secondaryWidth = (this.getWidth() - 4.0F) * this.getSecondaryFillRatio() - width;
                this.secondaryFillDrawable.draw(batch, x + 2.0F + width, y + (this.backgroundDrawable.getMinHeight() - this.secondaryFillDrawable.getMinHeight()) / 2.0F, secondaryWidth, this.secondaryFillDrawable.getMinHeight());
            }
            // Either layout centres the label vertically; the other one insets it 10 pixels from
            // the left.
            if (this.centered) {
                this.valueLabel.setPosition((this.backgroundDrawable.getMinWidth() - this.valueLabel.getWidth()) / 2.0F + x, (this.backgroundDrawable.getMinHeight() - this.valueLabel.getHeight()) / 2.0F + y);
            } else {
                this.valueLabel.setPosition(x + 10.0F, (this.backgroundDrawable.getMinHeight() - this.valueLabel.getHeight()) / 2.0F + y);
            }

            this.valueLabel.draw(batch, parentAlpha);
            if (this.titleLabel != null) {
                // Centred on the widget width by preferred width and set 10 pixels below the
                // background's top edge.
                this.titleLabel.setPosition((this.getWidth() - this.titleLabel.getPrefWidth()) / 2.0F + x, this.backgroundDrawable.getMinHeight() + y - 10.0F);
                this.titleLabel.draw(batch, parentAlpha);
            }

            // Drawn last, so it covers the left end of the fill as a square whose side is the
            // background height.
            if (this.iconImage != null) {
                this.iconImage.setPosition(x, y);
                this.iconImage.setSize(this.backgroundDrawable.getMinHeight(), this.backgroundDrawable.getMinHeight());
                this.iconImage.draw(batch, parentAlpha);
            }
        }

    }

    public void setTitle(String title) {
        this.titleLabel.setText(title);
    }
}
