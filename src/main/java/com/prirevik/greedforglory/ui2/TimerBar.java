/*
 * Draws a countdown bar: a background drawable, a fill whose width shows the elapsed share of the
 * total time, and a formatted time label that overlaps the background's top edge. setTime updates
 * the label and remaining, then queues a ProgressBarAction toward the new fraction over one
 * second. draw sizes the fill from getProgress, (duration - remaining) / duration. Nothing is
 * drawn, label included, when the background is null.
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
import com.prirevik.greedforglory.terrain.Localizer;

public class TimerBar extends Widget {
   private Drawable background;
   private Drawable fill;

   private Label timeLabel;

   private float remaining;
   private float duration;

   /**
    * Gap in background units between the track edge and the fill on each side; draw scales it by
    * the widget's horizontal stretch.
    */
   private float inset = 2.0f;

   public TimerBar(Skin skin, Skin labelSkin, String bgKey, String fillKey, float startTime, float totalTime) {
      background = skin.getDrawable(bgKey);
      fill = skin.getDrawable(fillKey);
      remaining = startTime;
      duration = totalTime;
      // Seconds are scaled by 1000 and truncated to a long before formatting, e.g. 12.3456 becomes
      // 12345.
      timeLabel = new Label(Localizer.formatDuration((long)(1000.0f * remaining), 2), labelSkin, "train-meter-time");
   }

   public void setFill(Drawable newFill) {
      fill = newFill;
   }

   @Override
   public float getPrefWidth() {
      return (background != null) ? background.getMinWidth() : 0.0f;
   }

   @Override
   public float getPrefHeight() {
      // Reserves room for the label on top of the background's minimum height, since the label is
      // drawn partly above the bar.
      return (background != null) ? background.getMinHeight() + timeLabel.getPrefHeight() : 0.0f;
   }

   private void animateTo(float fraction, float duration) {
      // Clamps to the range 0 to 1; e.g. duration 10 with remaining -4 gives 1.4, which becomes 1.
      final float percent = Math.min(1, Math.max(0, fraction));
      ProgressBarAction action = Actions.action(ProgressBarAction.class);
      action.setEndFraction(percent);
      action.setDuration(duration);
      action.setInterpolation(Interpolation.linear);
      addAction(action);
      invalidate();
   }

   public void setTime(float current) {
      timeLabel.setText(Localizer.formatDuration((long)(1000.0f * current), 2));
      remaining = current;
      // Elapsed fraction, e.g. duration 60 and current 45 gives 0.25, animated linearly over one
      // second.
      animateTo((duration - remaining) / duration, 1f);

      timeLabel.invalidate();
      // Resizes the label to its new text's preferred size, because draw centres it using
      // getWidth.
      timeLabel.setSize(timeLabel.getPrefWidth(), timeLabel.getPrefHeight());
   }

   public float getProgress() {
      // Not clamped: remaining above duration gives a negative value, and remaining below zero
      // gives a value above 1, which widens the fill past the track.
      return (duration - remaining) / duration;
   }

   @Override
   public void draw(SpriteBatch batch, float parentAlpha) {
      // Runs any pending layout so the width and height read below are current.
      validate();
      Color color = getColor();
      batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

      if (background != null) {
         float x = getX();
         float y = getY();
         // Ratios of the actual size to the drawable's native size, used to scale the inset and
         // the fill's vertical offset; the background itself is drawn at native height.
         float scaleX = getWidth() / background.getMinWidth();
         float scaleY = getHeight() / background.getMinHeight();

         background.draw(batch, x, y, getWidth(), background.getMinHeight());

         if (fill != null) {
            fill.draw(
                  batch,
                  x + (inset * scaleX),
                  // Vertically center fill in bg
                  y + ((background.getMinHeight() - fill.getMinHeight()) / 2f) * scaleY,
                  (getWidth() - ((inset * 2.0f) * scaleX)) * getProgress(),
                  fill.getMinHeight()
            );
         }

         // Centres the label horizontally and lowers it by 30% of its height below the
         // background's top edge, so it overlaps the bar.
         timeLabel.setPosition((getWidth() - timeLabel.getWidth()) / 2.0f + x, background.getMinHeight() - timeLabel.getPrefHeight() * 0.3f + y);
         timeLabel.draw(batch, parentAlpha);
      }
   }
}
