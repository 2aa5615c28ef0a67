package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.utils.Timer;

class SaleRefreshTask extends Timer.Task {
    final ProgressBarWidget panel;

    SaleRefreshTask(ProgressBarWidget panel) {
        super();
        this.panel = panel;
    }

    @Override
    public void run() {
        // Turns the pulse off first, then scales the overlay back to 1 so it settles at its normal
        // size.
        this.panel.pulsing = false;
        this.panel.overlayImage.addAction(this.panel.createScaleAction(1f));
        this.panel.overlayImage.invalidate();
    }
}
