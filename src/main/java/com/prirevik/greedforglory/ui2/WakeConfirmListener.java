/*
 * On the wake-up popup's buy action, revives the hero through HeroActions at the current server
 * time using the city state, hides the popup and sets the card's train button checked again.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.game.HeroActions;
import com.prirevik.greedforglory.terrain.ServerClock;

class WakeConfirmListener extends ChangeListener {
   final DiamondBuyPopup popup;
   final TrainClickListener parent;

   WakeConfirmListener(TrainClickListener parent, DiamondBuyPopup popup) {
      this.parent = parent;
      this.popup = popup;
   }

   @Override
   public void changed(ChangeEvent event, Actor actor) {
      HeroActions.reviveHero(this.parent.hero, this.parent.owner.game.getCityState(), ServerClock.now(), false);
      this.popup.hide();
      this.parent.owner.trainButton.setChecked(true);
   }
}
