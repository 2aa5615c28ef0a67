/*
 * Runs at the midpoint of a flip: it shows the alternate panel and hides the normal panel.
 */
package com.prirevik.greedforglory.ui2;

class ShowPanelRunnable implements Runnable {
    final BuildElementTable owner;

    ShowPanelRunnable(BuildElementTable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.altPanel.setVisible(true);
        this.owner.normalPanel.setVisible(false);
    }
}
