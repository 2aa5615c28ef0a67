/*
 * Re-enables the chest screen's four action buttons, for example once a result has been shown.
 */
package com.prirevik.greedforglory.ui;

/**
 * Re-enables the chest screen's action buttons.
 */
class EnableButtonsRunnable implements Runnable { 
    final OpenTreasureScreen owner;

    EnableButtonsRunnable(OpenTreasureScreen owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.openAnotherButton.setDisabled(false);
        this.owner.nextTreasureButton.setDisabled(false);
        this.owner.kingdomChestButton.setDisabled(false);
        this.owner.questChestButton.setDisabled(false);
    }
}
