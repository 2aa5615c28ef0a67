/*
 * Training card button that keeps the card's unit icon in step with its enabled state: disabling
 * also unchecks it, and each call swaps the icon to disabled or normal art.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.prirevik.greedforglory.game.entity.HeroLevel;
import com.prirevik.greedforglory.terrain.ArtPaths;
import com.prirevik.greedforglory.terrain.AvailabilityState;
import com.prirevik.greedforglory.terrain.PanelTab;

class TrainButton extends Button {
   final HeroTrainingPanel owner;
   final HeroLevel hero;

   TrainButton(HeroTrainingPanel owner, Skin skin, String styleName, HeroLevel hero) {
      super(skin, styleName);
      this.owner = owner;
      this.hero = hero;
   }

   @Override
   public void setDisabled(boolean disabled) {
      super.setDisabled(disabled);
      if(disabled) {
         this.owner.trainButton.setChecked(false);
      }

      // The icon is reset on every call, even when the state is unchanged.
      ArtPaths.unitImageWithState(this.owner.skin, this.owner.attackIcon, PanelTab.ATTACK, this.hero.getUnitType(), disabled?AvailabilityState.DISABLED:AvailabilityState.NORMAL);
   }
}
