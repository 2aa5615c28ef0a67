/*
 * Opens a treasure building popup as a new screen when the avatar features panel's purchase button
 * reports a change.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.game.data.building.BuildingGroup;

class AvatarFeaturesChangeListener extends ChangeListener {
   final AvatarFeaturesPanel panel;

   AvatarFeaturesChangeListener(AvatarFeaturesPanel panel) {
      this.panel = panel;
   }

   @Override
   public void changed(ChangeEvent event, Actor actor) {
      // The popup gets the panel's game and skin, the TREASURE group name and the
      // "avatar-features" key, and is then pushed onto the game's screen stack.
      BuildingPopup popup = new BuildingPopup(this.panel.game4, BuildingGroup.TREASURE.name(), true, this.panel.skin, "avatar-features", false);
      this.panel.game4.pushScreen(popup, true);
   }
}
