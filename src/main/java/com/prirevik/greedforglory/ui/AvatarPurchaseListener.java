/*
 * Opens a popup summarizing the battle screen's artifacts when the button fires.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.ui2.ArtifactSummaryWindow;

class AvatarPurchaseListener extends ChangeListener {

    final AttackScreen owner;

    AvatarPurchaseListener(AttackScreen owner) {
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // A new popup is built on each change event from whatever getArtifacts returns at that
        // moment.
        ArtifactSummaryWindow popup = new ArtifactSummaryWindow(
                this.owner.game, this.owner.skin, this.owner.getArtifacts());
        
        popup.show(this.owner.game);
    }
}
