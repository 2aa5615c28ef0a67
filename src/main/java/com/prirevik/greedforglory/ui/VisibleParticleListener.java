/*
 * Change listener for the artifact tab that hides the owner's current dialog only when it is a
 * DiamondBuyPopup.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.ui2.DiamondBuyPopup;

class VisibleParticleListener extends ChangeListener {
    final ArtifactTabScreen owner;

    VisibleParticleListener(ArtifactTabScreen owner) {
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // instanceof is false for null, so a missing dialog is skipped and any other dialog type
        // stays open.
        if (this.owner.dialog instanceof DiamondBuyPopup) {
            this.owner.dialog.hide();
        }
    }
}
