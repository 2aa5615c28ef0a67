package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * Animates a SegmentedProgressBar2 from its current fraction to endFraction; on any other actor it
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
        if (actor instanceof SegmentedProgressBar2) {
            // The start is taken when the action begins, so a second animation continues from
            // wherever the first left the bar.
            startFraction = ((SegmentedProgressBar2)actor).getFraction();
        }
    }
    
    @Override
    protected void update(float percent) {
        if (actor instanceof SegmentedProgressBar2) {
            // Linear blend, for example start 0.2, end 0.8, percent 0.5 gives 0.5.
            float fraction = (endFraction - startFraction) * percent + startFraction;
            ((SegmentedProgressBar2)actor).setFraction(fraction, false);
        }
    }
    
    @Override
    protected void end() {
        super.end();
        // Snaps to the exact end value so rounding in the last update cannot leave the bar short.
        if (actor instanceof SegmentedProgressBar2) {
            ((SegmentedProgressBar2)actor).setFraction(endFraction, false);
        }
    }
    
    public void setEndFraction(float endFraction) {
        this.endFraction = endFraction;
    }
    
}
