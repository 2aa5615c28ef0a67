/*
 * Runnable, run from an animation sequence, that centres the dirt-cloud table over the blue quest
 * image using the table's preferred size.
 */
package com.prirevik.greedforglory.ui;

class CenterSecondActorTask implements Runnable {
    final RewardPopupClickListener owner;

    CenterSecondActorTask(RewardPopupClickListener rewardPopupClickListener) {
        this.owner = rewardPopupClickListener;
    }

    @Override
    public void run() {
        // x = imageX + (imageWidth - prefWidth) / 2 and the same for y; e.g. image at y 200,
        // height 60, pref height 100 gives y 180.
        this.owner.screen.dirtCloudTable.setPosition(this.owner.screen.blueQuestImage.getX() + (this.owner.screen.blueQuestImage.getWidth() - this.owner.screen.dirtCloudTable.getPrefWidth()) / 2.0f, this.owner.screen.blueQuestImage.getY() + (this.owner.screen.blueQuestImage.getHeight() - this.owner.screen.dirtCloudTable.getPrefHeight()) / 2.0f);
    }
}
