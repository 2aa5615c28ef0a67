/*
 * Draws a progress bar. The background stretches over the widget bounds, then one fill drawable is
 * laid over it, inset by padding on each side, with a width of value/segments of the inner width.
 * The fill switches to midFill at 50% or below and to lowFill at 25% or below; value is never
 * clamped.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class SegmentedProgressBar extends Widget {
    private Drawable background, fill;
    private float value, padding = 1;
    private int segments;

    private Drawable midFill;
    private Drawable lowFill;

    public SegmentedProgressBar (Drawable bar, Drawable fill, Drawable midFill, Drawable lowFill, float value, int segments) {
        background = bar;
        this.fill = fill;
        this.midFill = midFill;
        this.lowFill = lowFill;
        this.value = value;
        this.segments = segments;
    }

    @Override public float getPrefWidth () {
        // With no background the bar prefers zero size and draws nothing.
        if (background != null)
            return background.getMinWidth() * 5;
        else
            return 0f;
    }

    @Override public float getPrefHeight () {
        if (background != null)
            return background.getMinHeight();
        else
            return 0f;
    }

    public void setValue(float newVal) {
        value = newVal;
    }

    public float getValue() {
        return value;
    }

    public float getFillFraction() {
        // For value 3 and 8 segments this gives 0.375, which selects midFill; zero segments give
        // an infinite or NaN fraction.
        return value / segments;
    }

    @Override public void draw (SpriteBatch batch, float parentAlpha) {
        validate();

        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

        float x = getX();
        float y = getY();

        if (background != null) {
            background.draw(batch, x, y, getWidth(), getHeight());
            Drawable curFill = fill;
            if (getFillFraction() <= .50f) {
                if (getFillFraction() <= .25f) {
                    curFill = lowFill;
                } else {
                    curFill = midFill;
                }
            }

            // Height and vertical centering always use fill's minimum height, even when midFill or
            // lowFill is drawn; a 20-high background with a 12-high fill places it 4 above y.
            curFill.draw(batch, x + padding, y + (background.getMinHeight() - fill.getMinHeight()) / 2, getFillFraction() * (getWidth() - padding * 2), fill.getMinHeight());
        }
    }
}
