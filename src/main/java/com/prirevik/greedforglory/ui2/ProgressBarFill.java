/*
 * Progress bar widget that stacks a fill image over a base image. setFraction clamps the fill
 * factor and invalidates the widget. layout then stretches the base to the widget's full size and
 * sizes the fill to the fraction inside a 2-unit scaled inset, growing from the left or from the
 * right edge.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.greedforglory.terrain.UiUtils;

public class ProgressBarFill extends WidgetGroup {
    
    //----------------------------------------------------------------------
    // Private and Protected Member Variables
    //----------------------------------------------------------------------
    
    /** The fill factor of the progress bar.  Should be between 0 and 1 */
    private float fraction;
    
    private boolean    fillFromRight;
    
    private Image baseImage;
    private Image fillImage;
    
    public ProgressBarFill(Drawable baseImage, Drawable fillImage, boolean fillFromRight) {
        this.fillFromRight = fillFromRight;
        
        this.baseImage = new Image(baseImage);
        addActor(this.baseImage);
        
        this.fillImage = new Image(fillImage);
        addActor(this.fillImage);
        
        
        this.setTouchable(Touchable.disabled);
    }
    
    public void setFraction(float fraction) {
        // Values are clamped to the 0 to 1 range, so 1.4 becomes 1 and -0.2 becomes 0.
        // invalidate() makes layout() run again with the new value.
        this.fraction = Math.min(1f, Math.max(0f, fraction));
        invalidate();
    }
    
    /**
     * Preferred, minimum and maximum sizes all report the current size, so the widget must be
     * sized explicitly and a parent layout will not resize it.
     */
    @Override
    public float getPrefWidth() {
        return getWidth();
    }
    
    @Override
    public float getPrefHeight() {
        return getHeight();
    }
    
    @Override
    public float getMinWidth() {
        return getWidth();
    }
    
    @Override
    public float getMinHeight() {
        return getHeight();
    }
    
    @Override
    public float getMaxWidth() {
        return getWidth();
    }
    
    @Override
    public float getMaxHeight() {
        return getHeight();
    }
    
    @Override
    public void layout() {
        
        
        
        baseImage.setWidth(getWidth());
        baseImage.setHeight(getHeight());
        baseImage.setX(0);
        baseImage.setY(0);
        
        baseImage.invalidate();
        baseImage.validate();
        
        // The inner width is the width minus 4 scaled units. At fraction 0.5 and an inner width of
        // 96, the fill is 48, but it is never narrower than 8 scaled units.
        float fillWidth = Math.max(UiUtils.scale(8), (getWidth() - UiUtils.scale(4)) * fraction);
        
        if (fillFromRight) {
            fillImage.setWidth(fillWidth);
            fillImage.setHeight(getHeight() - UiUtils.scale(4));
            // When filling from the right, the right edge stays 2 scaled units inside the base: x
            // = width - fillWidth - 2.
            fillImage.setX(getWidth() - fillWidth - UiUtils.scale(2));
            fillImage.setY(UiUtils.scale(2));
        } else {
            fillImage.setWidth(fillWidth);
            fillImage.setHeight(getHeight() - UiUtils.scale(4));
            fillImage.setX(UiUtils.scale(2));
            fillImage.setY(UiUtils.scale(2));
        }
        
        
        fillImage.invalidate();
        fillImage.validate();
        

        // At exactly zero the fill is hidden, because the minimum width would otherwise still draw
        // a sliver.
        if (fraction == 0) {
            fillImage.setVisible(false);
        } else {
            fillImage.setVisible(true);
        }
        
    }
    
}
