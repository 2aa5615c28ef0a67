/*
 * Draws a horizontal progress bar from three-slice images: a background row of left, middle and
 * right pieces, with a fill row of the same shape stacked on top. Only the middle piece of the
 * fill changes width, so the caps keep their size at any fraction. The value, max and fraction
 * fields are shared state: setValue and setMax both derive the fraction as value / max and pass it
 * to setFraction, which clamps it and resizes the fill. Animated changes are handed to a
 * ProgressBarAction on this actor.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * Similar to ProgressBarFill, but built from left, mid and right images for
 * both the background bar and the fill bar.
 */
public class SlicedProgressBar extends Stack {

    /**
     * The alt drawables form the fill bar and the plain ones the background bar; both sets are
     * looked up in leftSkin.
     */
    private Drawable altLeftDrawable;
    private Drawable altRightDrawable;
    private Drawable altMidDrawable;
    
    private Drawable leftDrawable;
    private Drawable rightDrawable;
    private Drawable midDrawable;
    
    private Image fillImage;
    private Table fillTable;
    
    /**
     * The full outer width, which is also reported as the preferred width. Every middle width is
     * this minus the two cap widths.
     */
    private float barWidth;
    /**
     * Non-animated setFraction keeps this within [0, 1]; the constructor overwrites the initial 1
     * before setMax clamps it.
     */
    private float fraction = 1;
    private float max;
    private float value;
    
    public SlicedProgressBar(Skin leftSkin, Skin rightSkin, String leftSkinPrefix, String rightSkinPrefix, float barWidth, float value, float max) { 
        
        // The progress bar is a stack with 2 pieces, the underlying bar plus the fill bar.
        
        leftDrawable = leftSkin.getDrawable(leftSkinPrefix + "left");
        rightDrawable = leftSkin.getDrawable(leftSkinPrefix + "right");
        midDrawable = leftSkin.getDrawable(leftSkinPrefix + "mid");
        
        altLeftDrawable = leftSkin.getDrawable(rightSkinPrefix + "left");
        altRightDrawable = leftSkin.getDrawable(rightSkinPrefix + "right");
        altMidDrawable = leftSkin.getDrawable(rightSkinPrefix + "mid");
        
        this.barWidth = barWidth;
        
        // A max of zero gives an infinite or NaN fraction here; setMax below recomputes it and
        // clamps it to [0, 1].
        fraction = value / max;
        this.value = value;
        
        Stack progressStack = new Stack();
        
        // Build the background bar
        Table bgTable = new Table();
        Table wrapTable = new Table();
        // The wrapper pins the background row to exactly barWidth, so the stack does not stretch
        // or shrink it.
        wrapTable.add(bgTable).width(barWidth);
        
        bgTable.add(new Image(leftDrawable));
        // The middle piece gets whatever width the end caps leave, for example 200 - 10 - 10 =
        // 180.
        bgTable.add(new Image(midDrawable)).width(barWidth - leftDrawable.getMinWidth() - rightDrawable.getMinWidth());
        bgTable.add(new Image(rightDrawable));
        
        progressStack.add(wrapTable);
        
        // Build the fill bar
        
        fillTable = new Table();
        Table fillTableWrap = new Table();
        
        // Unlike the progress bar, the width must be the max width
        fillTableWrap.add(fillTable).left().width(barWidth);
        
        fillTable.add(new Image(altLeftDrawable)).left();
        fillImage = new Image(altMidDrawable);
        fillTable.add(fillImage).width(barWidth - altLeftDrawable.getMinWidth() - altRightDrawable.getMinWidth()).left();
        // With expandX on the last cell, that column takes the leftover width. The cap is
        // left-aligned inside it, so it follows the end of the shrinking middle instead of staying
        // at the far right.
        fillTable.add(new Image(altRightDrawable)).left().expandX();

        
        progressStack.add(fillTableWrap);
        
        add(progressStack);
        
        // Applies the initial value without animation and sets the fill width.
        setMax(max);
    }
    
    @Override
    public float getPrefWidth() {
        // The preferred width stays at barWidth whatever the fill, so the layout around the bar
        // does not move as it fills.
        return barWidth;
    }
    
    @Override
    public float getPrefHeight() {
        // The height follows the left cap of the background alone.
        return this.leftDrawable != null ? leftDrawable.getMinHeight() : 0;
    }
    
    /**
     * Sets the fill fraction.
     * The fraction should be between 0 and 1 (clamped if not.)
     */
    public void setFraction(float fraction, boolean animate) {
        
        // When animating, the fraction field is not changed here; the action moves it over one
        // second through non-animated calls.
        if (animate) {
            // The end fraction is clamped before the action gets it, so a request of 1.4 animates
            // to 1.
            final float endFraction = Math.min(1f, Math.max(0f, fraction));
            final float DURATION = 1f;

            // Actions.action takes the instance from libGDX's action pool rather than constructing
            // it directly.
            ProgressBarAction pba = Actions.action(ProgressBarAction.class);
            pba.setEndFraction(endFraction);
            pba.setDuration(DURATION);
            pba.setInterpolation(Interpolation.linear);
            addAction(pba);
            
            // Asks for a new layout now; the fill width itself changes only as the action applies
            // it.
            invalidate();
        } else {
            this.fraction = Math.min(1f, Math.max(0f, fraction));
            // At zero the fill table is hidden, because the end caps would still show at zero
            // middle width.
            if (this.fraction > 0) {
                fillTable.setVisible(true);
                // Only the middle piece scales: with a 180 px middle and fraction 0.5 it becomes
                // 90 px, and the caps keep their size.
                float newWidth = (barWidth - altLeftDrawable.getMinWidth() - altRightDrawable.getMinWidth()) * this.fraction;
                // A new cell width takes effect only at the next layout, which is why the
                // invalidations follow.
                fillTable.getCell(fillImage).width(newWidth);
                fillTable.invalidate();
                // invalidateHierarchy also marks the parents, so fillTableWrap and the stacks lay
                // out again.
                fillTable.invalidateHierarchy();
            } else {
                fillTable.setVisible(false);
            }
        }

    }
    
    public void setValue(float value, boolean animate) {
        // The value is stored even when animating, so a later setMax rescales from it. For
        // example, value 30 with max 120 passes 0.25.
        this.value = value;
        setFraction(value / max, animate);
    }
    
    /**
     * Keeps the current value and rescales the fill to the new max without animation.
     */
    public void setMax(float max) {
        this.max = max;
        // With value 30, raising max from 60 to 120 moves the fill from 0.5 to 0.25 at once.
        setFraction(value / max, false);
    }
    
    /**
     * Returns the stored fraction; an animated setFraction does not change it at the time of the
     * call.
     */
    public float getFraction() {
        return fraction;
    }
}
