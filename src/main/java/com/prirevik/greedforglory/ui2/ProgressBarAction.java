/*
 * Temporal action that moves a progress bar's fraction linearly to a target. begin captures the
 * starting value, update interpolates, and end snaps to the target.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * Animates a SlicedProgressBar from its current fraction to endFraction; on any other actor it
 * does nothing.
 */
public class ProgressBarAction extends TemporalAction {

    //----------------------------------------------------------------------
    // Private and Protected Member Variables
    //----------------------------------------------------------------------
    
    private float startFraction;
    private float endFraction;
    
    //----------------------------------------------------------------------
    // Public Methods
    //----------------------------------------------------------------------
    
    @Override
    protected void begin() {
        if (actor instanceof SlicedProgressBar) {
            startFraction = ((SlicedProgressBar)actor).getFraction();
        }
    }
    
    @Override
    protected void update(float percent) {
        if (actor instanceof SlicedProgressBar) {
            // Starting at 0.2 with a target of 0.8, percent 0.5 gives 0.6 * 0.5 + 0.2 = 0.5.
            // endFraction is read on every update and is 0 unless setEndFraction was called.
            float fraction = (endFraction - startFraction) * percent + startFraction;
            ((SlicedProgressBar)actor).setFraction(fraction, false);
        }
    }
    
    @Override
    protected void end() {
        // Setting the exact target here means the bar ends on endFraction even if the last
        // update's percent fell short of 1.
        super.end();
        if (actor instanceof SlicedProgressBar) {
            ((SlicedProgressBar)actor).setFraction(endFraction, false);
        }
    }
    
    public void setEndFraction(float endFraction) {
        this.endFraction = endFraction;
    }
    
}
