/*
 * Runs at the midpoint of a flip: it hides the alternate panel and shows the normal panel.
 */
package com.prirevik.greedforglory.ui2;

class ShowMainPanelRunnable implements Runnable {
    final BuildElementTable owner;

    ShowMainPanelRunnable(BuildElementTable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.altPanel.setVisible(false);
        this.owner.normalPanel.setVisible(true);
    }
}
