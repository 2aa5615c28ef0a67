package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * Buys a skip for the checked stage: it sends the completion message with skipped set to true.
 */
class SkipCampaignListener extends ChangeListener {
    final MapLayer owner;

    SkipCampaignListener(MapLayer owner) {
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        StageCell node = (StageCell)this.owner.nodeGroup.getChecked().getParent();
        this.owner.sendAction(node.getStageData().key, true);
    }
}
