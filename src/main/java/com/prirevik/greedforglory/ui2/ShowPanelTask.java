/*
 * Finishes a SlidePanel show: marks it open, clears animating so its position is pinned again, and
 * notifies the listener.
 */
package com.prirevik.greedforglory.ui2;

class ShowPanelTask implements Runnable {
    final SlidePanel panel;

    ShowPanelTask(SlidePanel outer) {
        panel = outer;
    }

    @Override
    public void run() {
        panel.open.set(true);
        panel.animating.set(false);

        if (panel.listener != null) {
            panel.listener.onStateChanged(true);
        }
    }
}
