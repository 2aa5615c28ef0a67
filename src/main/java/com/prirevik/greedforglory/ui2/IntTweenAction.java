/*
 * Animates a ResourceBarsWidget's gold, iron and mithril counts from their values at start to
 * three targets over the action's duration. The caller sets the end values before the action runs.
 * begin reads the start values, update writes linearly interpolated, rounded counts, and end
 * writes the exact targets. For any other actor type it changes nothing.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

public class IntTweenAction extends TemporalAction {
    /**
     * Read in begin, so they hold the widget's counts when the action starts, not when it was
     * built.
     */
    private int startX, startY, startZ;
    private int endX, endY, endZ;
    
    @Override
    protected void begin() {
        if(this.actor instanceof ResourceBarsWidget){
            ResourceBarsWidget rb = (ResourceBarsWidget)this.actor;
            this.startX = rb.getGoldAmount();
            this.startY = rb.getIronAmount();
            this.startZ = rb.getMithrilAmount();
        }
    }
    
    @Override
    protected void update(float percent) {
        if(this.actor instanceof ResourceBarsWidget){
            ResourceBarsWidget rb = (ResourceBarsWidget)this.actor;
            // For example, a start of 100, an end of 200 and a percent of 0.25 give round(25) +
            // 100 = 125.
            rb.setGoldAmount(MathUtils.round((float)(this.endX - this.startX) * percent) + this.startX);
            rb.setIronAmount(MathUtils.round((float)(this.endY - this.startY) * percent) + this.startY);
            rb.setMithrilAmount(MathUtils.round((float)(this.endZ - this.startZ) * percent) + this.startZ);
        }
    }
    
    @Override
    protected void end() {
        super.end();
        if(this.actor instanceof ResourceBarsWidget){
            ResourceBarsWidget rb = (ResourceBarsWidget)this.actor;
            rb.setGoldAmount(this.endX);
            rb.setIronAmount(this.endY);
            rb.setMithrilAmount(this.endZ);
        }
    }
    
    public void setEndX(int x) {
        this.endX = x;
    }
    
    public void setEndY(int y) {
        this.endY = y;
    }
    
    public void setEndZ(int z) {
        this.endZ = z;
    }

    public int getEndX() {
        return endX;
    }
    public int getEndY() {
        return endY;
    }
    public int getEndZ() {
        return endZ;
    }
}
