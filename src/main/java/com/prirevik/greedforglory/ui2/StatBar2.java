/*
 * Draws a stat bar made of a background drawable, a primary fill proportional to value/max, an
 * optional secondary fill that continues from the primary fill's end up to secondaryValue/max, a
 * value label and a title label. Changing value or max reformats the label and queues a one-second
 * linear ProgressBarAction toward the new clamped fraction, while draw sizes the fills from the
 * current values. Preferred size comes from the background's minimum size, and the fills use the
 * actual width minus 2 units on each side.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import java.text.DecimalFormat;

public class StatBar2 extends Widget {
  /**
   * Groups thousands, e.g. 1234567 becomes "1,234,567" in a locale that uses commas.
   */
  private static final DecimalFormat numberFormat = new DecimalFormat("###,###,###");
  private String suffix;
  private int secondaryValue = 0;
  private boolean labelCentered = false;
  private Drawable background;
  private Drawable fill;
  private Drawable secondaryFill;
  private Label titleLabel;
  private Label valueLabel;

  private int value;
  private int max;
  private boolean showMax;

  public StatBar2(Skin s, String backgroundStyle, String fillStyle, FillDirection fillDirection, 
      int value, int max, String title) {
    this(s, backgroundStyle, fillStyle, fillDirection, value, max, title, true);
  }

  public StatBar2(Skin s, String backgroundStyle, String fillStyle, FillDirection fillDirection, 
      int value, int max, String title, boolean showMax) {
    this(s, backgroundStyle, fillStyle, null, fillDirection, value, max, title, showMax);
  }
  
  public StatBar2(Skin s, String backgroundStyle, String fillStyle, String secondaryFillStyle, 
      FillDirection fillDirection, int value, int max, String title, boolean showMax) {
    background = s.getDrawable(backgroundStyle);
    fill = s.getDrawable(fillStyle);
    if (secondaryFillStyle != null) {
      secondaryFill = s.getDrawable(secondaryFillStyle);
    }
    this.value = value;
    this.max = max;
    this.showMax = showMax;
    titleLabel = new Label(title, s, "stat-title");
    // formatText reads value, max and showMax, so those must be assigned before this label is
    // created.
    valueLabel = new Label(formatText(), s, "stat-value");
  }

  public StatBar2 setSuffix(String suffix) {
    this.suffix = suffix;
    valueLabel.setText(formatText());
    return this;
  }

  @Override
  public float getPrefWidth() {
    return background != null ? background.getMinWidth() : 0.0f;
  }

  @Override
  public float getPrefHeight() {
    if (background != null) {
      if (titleLabel != null) {
        // Adds the title label's current height, since the title is drawn near the top edge of the
        // bar and extends above it.
        return background.getMinHeight() + titleLabel.getHeight();
      }else {
        return background.getMinHeight();
      }
    }
    return 0.0f;
  }

  private void animateTo(float progress, float time) {
    // Clamped to 0..1 so that a value above max, or a negative one, still gives a valid end point,
    // e.g. 150/100 becomes 1.
    progress = Math.min(1.0f, Math.max(0.0f, progress));

    // Actions.action takes the instance from a pool, and it is returned to the pool once the
    // action is removed.
    ProgressBarAction action = Actions.action(ProgressBarAction.class);
    action.setEndFraction(progress);
    action.setDuration(time);
    action.setInterpolation(Interpolation.linear);
    addAction(action);

    this.invalidate();
  }

  public void setValues(int value, int secondaryValue, int max) {
    // Max is set first, so that the value's progress and label text are computed against the new
    // max.
    setMax(max);
    setValue(value);
    setSecondaryValue(secondaryValue);
  }

  public void setValuesF(float value, float secondaryValue, float max) {
    setValues((int)value, (int)secondaryValue, (int)max);
  }

  public void setValue(int value) {
    this.value = value;
    valueLabel.setText(formatText());
    // e.g. value 30 with max 120 gives 0.25, animated over one second.
    float progress = ((float)value) / max;

    animateTo(progress, 1.0f);
  }

  public void setSecondaryValue(int value) {
    this.secondaryValue = value;
    // Only invalidates; unlike setValue, it starts no animation and leaves the label text
    // unchanged.
    invalidate();
  }

  protected String formatText() {
    if (suffix != null) {
      // With showMax, value 1500, max 3000 and suffix "gold" give "1,500/3,000 gold".
      return showMax ? numberFormat.format(
        value) + "/" + numberFormat.format(max) + " " + suffix
          : numberFormat.format(value) + " " + suffix;
    }
    return showMax ? numberFormat.format(value) + "/" + numberFormat.format(max) : numberFormat.format(value);
  }

  public void setMax(int max) {
    this.max = max;
    this.valueLabel.setText(formatText());
    float progress = ((float)value) / max;

    animateTo(progress, 1.0f);
  }

  public float getFraction() {
    // Clamped to 0..1 so the fill width never goes past the background.
    return Math.min(1, Math.max(0, (float)this.value / max));
  }

  public float getSecondaryFraction() {
    // Measured from zero rather than from the primary value; draw subtracts the primary width to
    // get the extra segment.
    return Math.min(1, Math.max(0, (float)this.secondaryValue / max));
  }

  @Override
  public void draw(SpriteBatch batch, float parentAlpha) {

    this.validate();

    Color c = getColor();
    batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
    float x = getX();
    float y = getY();

    if (background != null) {
      background.draw(batch, x, y, background.getMinWidth(), background.getMinHeight());
      // e.g. width 204 and fraction 0.5 give (204 - 4) * 0.5 = 100, drawn starting at x + 2.
      float scaleX = (getWidth() - 4) * getFraction();
      if (fill != null) {
        fill.draw(batch, x + 2, y + (background.getMinHeight() - fill.getMinHeight()) / 2, 
            scaleX, fill.getMinHeight());
      }
      if (secondaryFill != null && this.secondaryValue > 0) {
        // e.g. width 204, secondary fraction 0.75 and primary width 100 give 150 - 100 = 50,
        // starting where the primary fill ends.
        float secondaryScaleX = (getWidth() - 4) * getSecondaryFraction() - scaleX;
        secondaryFill.draw(batch, x + 2 + scaleX, y + (background.getMinHeight() 
            - secondaryFill.getMinHeight()) / 2, 
            secondaryScaleX, secondaryFill.getMinHeight());
      }
      if (labelCentered) {
        this.valueLabel.setPosition((background.getMinWidth() - valueLabel.getWidth()) / 2 + x, 
          (background.getMinHeight() - valueLabel.getHeight()) / 2 + y);
      }else {
        this.valueLabel.setPosition(10 + x, 
          (background.getMinHeight() - valueLabel.getHeight()) / 2 + y);
      }
      this.valueLabel.draw(batch, parentAlpha);
      if (this.titleLabel != null) {
        this.titleLabel.setPosition(10 + x, background.getMinHeight() - 10 + y);
        this.titleLabel.draw(batch, parentAlpha);
      }
    }
  }

  public void setTitle(String title) {
    this.titleLabel.setText(title);
  }

  // The names TrapResearchWindow uses: max, current level's value, next level's value (the
  // secondary fill), title and suffix.
  public void setMaxValue(int max) {
    setMax(max);
  }

  public void setCurrentValue(int value) {
    setValue(value);
  }

  public void setNextValue(int value) {
    setSecondaryValue(value);
  }

  public void setStatName(String title) {
    setTitle(title);
  }

  public void setUnitText(String suffix) {
    setSuffix(suffix);
  }
}
