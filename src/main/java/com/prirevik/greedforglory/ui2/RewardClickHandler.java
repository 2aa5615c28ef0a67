/*
 * Click listener that passes a click on a reward panel to that panel's RewardListener, and does
 * nothing when the panel has no listener.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class RewardClickHandler extends ClickListener {
    final RewardPanel owner;

    RewardClickHandler(RewardPanel owner) {
        this.owner = owner;
    }

    @Override // com.badlogic.gdx.scenes.scene2d.utils.ClickListener
    public void clicked(InputEvent event, float x, float y) {
        if (this.owner.listener != null) {
            this.owner.listener.onRewardClicked();
        }
    }
}
