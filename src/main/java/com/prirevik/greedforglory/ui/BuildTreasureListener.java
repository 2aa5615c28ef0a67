/*
 * On click, pushes a new BuildingPopup for the TREASURE building group, using the game and skin of
 * the popup that owns this listener, false as its flag and a fixed tag string.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prirevik.greedforglory.game.data.building.BuildingGroup;

class BuildTreasureListener extends ClickListener {
   final BuildingPopup popup;

   BuildTreasureListener(BuildingPopup popup) {
      super();
      this.popup = popup;
   }

   @Override
   public void clicked(InputEvent event, float x, float y) {
      this.popup.game.pushScreen(new BuildingPopup(this.popup.game, BuildingGroup.TREASURE.name(), false, this.popup.uiSkin, "build diamond bar"), true);
   }
}
