/*
 * A timer task that ends a progress bar's pulse: it clears pulsing and, if the overlay is not at
 * scale 1, animates it back to scale 1.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.utils.Timer.Task;

class SaleRefreshTask extends Task {
	final ProgressBarWidget widget;

	SaleRefreshTask(ProgressBarWidget widget) {
		this.widget = widget;
	}

	@Override
	public void run() {
		if(widget.pulsing){
			widget.pulsing = false;
			if(widget.overlayImage.getScaleX() != 1){
				widget.overlayImage.addAction(widget.createScaleAction(1.0f));
			}
			widget.overlayImage.invalidate();
		}
	}
}
