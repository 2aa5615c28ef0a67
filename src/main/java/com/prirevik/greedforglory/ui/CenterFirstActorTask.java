/*
 * Runnable, run from an animation sequence, that centres the smoke-ring table over the blue quest
 * image using the table's preferred size.
 */
package com.prirevik.greedforglory.ui;

class CenterFirstActorTask implements Runnable {
    final RewardPopupClickListener owner;

    CenterFirstActorTask(RewardPopupClickListener rewardPopupClickListener) {
        this.owner = rewardPopupClickListener;
    }

    @Override
    public void run() {
        // x = imageX + (imageWidth - prefWidth) / 2 and the same for y; e.g. image at x 100, width
        // 80, pref width 40 gives x 120.
        this.owner.screen.smokeRingTable.setPosition(this.owner.screen.blueQuestImage.getX() + (this.owner.screen.blueQuestImage.getWidth() - this.owner.screen.smokeRingTable.getPrefWidth()) / 2.0f, this.owner.screen.blueQuestImage.getY() + (this.owner.screen.blueQuestImage.getHeight() - this.owner.screen.smokeRingTable.getPrefHeight()) / 2.0f);
    }
}
