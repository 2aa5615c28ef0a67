/*
 * Change listener attached to the diamond purchase button of the plain resource bar layout, doing
 * the same as the fancy layout's listener: it pushes a treasure-group building popup built from
 * the owning widget's game and skin.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.greedforglory.game.data.building.BuildingGroup;
import com.prirevik.greedforglory.ui.BuildingPopup;

class DiamondPurchaseListenerAlt extends ChangeListener {
    final ResourceBarsWidget owner;

    @Override
    public void changed(ChangeListener.ChangeEvent event, Actor actor) {
        owner.game.pushScreen(new BuildingPopup(owner.game, BuildingGroup.TREASURE.name(), false, owner.skin, "diamond bar"), true);
    }

    DiamondPurchaseListenerAlt(ResourceBarsWidget owner) {
        this.owner = owner;
    }
}
