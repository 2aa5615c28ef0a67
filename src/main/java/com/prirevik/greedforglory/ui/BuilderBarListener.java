/*
 * Opens a BuildingPopup for the BUILDERS building group when the builder bar is clicked. The group
 * is passed by its enum name, with false and the literal "builder bar" as further arguments.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.game.data.building.BuildingGroup;

class BuilderBarListener extends ChangeListener {
   final GameplayScreen screen;

   BuilderBarListener(GameplayScreen screen) {
      super();
      this.screen = screen;
   }

   @Override
   public void changed(ChangeEvent event, Actor actor) {
      this.screen.game.showScreen(new BuildingPopup(this.screen.game, BuildingGroup.BUILDERS.name(), false, this.screen.skin, "builder bar"), true);
   }
}
