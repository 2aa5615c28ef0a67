/*
 * Finishes a SlidePanel hide: marks it closed, clears animating so its position is pinned again,
 * and notifies the listener.
 */
package com.prirevik.greedforglory.ui2;

class HidePanelTask implements Runnable {
    final SlidePanel panel;

    HidePanelTask(SlidePanel outer) {
        panel = outer;
    }

    @Override
    public void run() {
        panel.open.set(false);
        panel.animating.set(false);

        if (panel.listener != null) {
            panel.listener.onStateChanged(false);
        }
    }
}
