/*
 * Listener that opens a building popup filtered to the treasure group on top of the owning screen
 * when its widget changes. It reads the owner's game and skin at click time, so both must be set
 * before the widget can fire.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.game.data.building.BuildingGroup;

/**
 * Opens the building popup for treasure buildings.
 */
class TreasureGroupListener extends ChangeListener {
    /**
     * Read on every change, so each click builds and pushes a new popup.
     */
    final OpenTreasureScreen owner;

    TreasureGroupListener(OpenTreasureScreen owner) {
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // Pushes the popup listing treasure-group buildings over the current screen, using the
        // "diamond bar" style from the owner's skin.
        this.owner.game.pushScreen(new BuildingPopup(this.owner.game, BuildingGroup.TREASURE.name(), false, this.owner.skin, "diamond bar"), true);
    }
}
