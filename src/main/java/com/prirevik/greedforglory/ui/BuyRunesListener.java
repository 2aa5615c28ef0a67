/*
 * Handles the diamond purchase button in the header by pushing a BuildingPopup for the TREASURE
 * building group on top of the runes screen.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.game.data.building.BuildingGroup;

class BuyRunesListener extends ChangeListener {
    final BuyRunesScreen screen;


    BuyRunesListener( BuyRunesScreen screen ) {
        this.screen = screen;
    }


    public void changed(ChangeEvent event, Actor actor) {
        // Unlike the artifact upgrade pushes, this one passes true to pushScreen.
        screen.game.pushScreen(new BuildingPopup(screen.game, BuildingGroup.TREASURE.name(), true, screen.skin, "avatar-accessories", false), true);
    }
}
