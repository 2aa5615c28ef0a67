/*
 * The begin step captures the widget's current value as the start, update writes the interpolated
 * value, and end writes the exact target. setEndValue must be called before the action runs. On
 * any actor that is not a ProgressBarWidget, every step does nothing.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * Animates the current value of a ProgressBarWidget towards an end value.
 */
public class IntValueAction extends TemporalAction {
	private int startValue, endValue;
	
	@Override
    protected void begin () {
            if (actor instanceof ProgressBarWidget) {
            	ProgressBarWidget widget = (ProgressBarWidget)actor;
                startValue = widget.getCurrent();
            }
    }

    @Override
    protected void update (float percent) {
    	if (actor instanceof ProgressBarWidget) {
	    	ProgressBarWidget widget = (ProgressBarWidget)actor;
			// Rounding the scaled difference keeps the value whole; for example, going from 10 to
			// 20 at percent 0.44 gives round(4.4) + 10 = 14.
			widget.setCurrent(MathUtils.round((endValue - startValue) * percent) + startValue);
    	}
    }
    
    @Override
    protected void end () {
    	super.end();
    	if (actor instanceof ProgressBarWidget) {
	    	ProgressBarWidget widget = (ProgressBarWidget)actor;
			// Writing endValue again at the end makes the widget settle exactly on the target.
			widget.setCurrent(endValue);
    	}
    }

	public void setEndValue(int value) {
		endValue = value;
	}
}
