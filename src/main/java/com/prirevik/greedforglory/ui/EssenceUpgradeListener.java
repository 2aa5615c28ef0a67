/*
 * Ties one artifact slot's upgrade button to the essence check. On each change it calls
 * ArtifactHelper.tryEssenceUpsell with the player state, this slot's index and a null third
 * argument. The owning screen's onUpgradePressed runs only when that returns true.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;

/**
 * Upgrade button for one artifact slot. The upgrade proceeds only when the essence upsell check
 * passes for this index.
 */
class EssenceUpgradeListener extends ChangeListener {
    
    final ArtifactUpgradeScreen owner;
    final int index;
    
    EssenceUpgradeListener(ArtifactUpgradeScreen owner, int index) {
        this.owner = owner;
        this.index = index;
    }
    
    @Override
    public void changed(ChangeEvent event, Actor actor) {
        if (ArtifactHelper.tryEssenceUpsell(this.owner.game.getPlayerState(), this.index, null)) {
            this.owner.onUpgradePressed();
        }
    }
}
