/*
 * Opens a building popup for the treasure group on the owning resource widget's game when the
 * fancy layout's diamond purchase button fires a change event, using that widget's skin and the
 * "diamond bar" text.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.greedforglory.game.data.building.BuildingGroup;
import com.prirevik.greedforglory.ui.BuildingPopup;

class DiamondPurchaseListener extends ChangeListener {
    final ResourceBarsWidget owner;

    @Override
    public void changed(ChangeListener.ChangeEvent event, Actor actor) {
        // The game and skin are read from the owner at event time, so each click builds a new
        // popup from the widget's current references.
        owner.game.pushScreen(new BuildingPopup(owner.game, BuildingGroup.TREASURE.name(), false, owner.skin, "diamond bar"), true);
    }

    DiamondPurchaseListener(ResourceBarsWidget owner) {
        this.owner = owner;
    }
}
