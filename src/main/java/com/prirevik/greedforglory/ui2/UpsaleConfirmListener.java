/*
 * Handles the upsale popup's confirm button by closing the popup and pushing a BuildingPopup for
 * the linked building, tagged with the store prompt source string.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.data.building.BuildingGroup;
import com.prirevik.greedforglory.ui.BuildingPopup;

/**
 * Leaves the popup to open up the associated building
 *
 */
class UpsaleConfirmListener extends ChangeListener {
    final DiamondUpsalePopup popup;
    final MainGame game;
    final BuildingGroup building;
    final Skin skin;

    UpsaleConfirmListener(DiamondUpsalePopup popup, MainGame game, BuildingGroup building, Skin skin) {
        this.popup = popup;
        this.game = game;
        this.building = building;
        this.skin = skin;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        popup.hide();
        // building must be non-null, since its name() identifies which building the new screen
        // shows.
        game.pushScreen(new BuildingPopup(game, building.name(), false, skin, "store prompt"), true);
    }
}
