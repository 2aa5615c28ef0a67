/*
 * Records the lucky stone size chosen on the upgrade screen and then applies it there, setting the
 * field before applyStone runs.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.message.LuckyStoneSize;
import com.prirevik.greedforglory.ui2.ArtifactSelectListener;

class AvatarItemListener implements ArtifactSelectListener {

    final ArtifactUpgradeScreen owner;

    AvatarItemListener(ArtifactUpgradeScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onArtifactSelected(LuckyStoneSize size) {
        owner.stoneSize = size;
        owner.applyStone(size);
    }
}
