package com.prirevik.greedforglory.ui;

/**
 * Switches the chest image to the opened chest and shows its glow and shine images.
 */
class ShowOpenedChestRunnable implements Runnable {

    final OpenTreasureScreen owner;

    ShowOpenedChestRunnable(OpenTreasureScreen owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The locked chest image is reused and given the opened drawable instead of being swapped
        // for another actor.
        this.owner.lockedChestImage.setDrawable(this.owner.skin.getDrawable("treasure/Treasure_Chest_Opened"));
        this.owner.openedGlowImage.setVisible(true);
        this.owner.shineOneImage.setVisible(true);
        this.owner.shineTwoImage.setVisible(true);
    }
}
